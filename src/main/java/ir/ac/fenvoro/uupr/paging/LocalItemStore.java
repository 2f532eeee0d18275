/*
 * Wraps the saved-article DAO. Reads return the DAO's LiveData directly, while inserts and deletes
 * go to the executor so they do not run on the caller's thread.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.db.SavedArticleDao;
import ir.ac.fenvoro.uupr.models.data.SavedArticle;

import java.util.List;
import java.util.concurrent.Executor;

public class LocalItemStore {

    private final SavedArticleDao dao;
    private final Executor executor;

    public LocalItemStore(SavedArticleDao dao, Executor executor) {
        this.dao = dao;
        this.executor = executor;
    }

    private void insertSync(SavedArticle savedArticle) {
        dao.insertArticles(savedArticle);
    }

    private void deleteSync(String id) {
        dao.deleteArticle(id);
    }

    public LiveData<List<SavedArticle>> loadAll() {
        return dao.getAllArticles();
    }

    public LiveData<SavedArticle> loadById(String id) {
        return dao.getArticle(id);
    }

    /**
     * Returns at once and the write happens later on executor, so a read made right after this
     * call may not show it yet.
     */
    public void insert(final SavedArticle item) {
        executor.execute(() -> {
            insertSync(item);
        });
    }

    public void delete(final String id) {
        executor.execute(() -> {
            deleteSync(id);
        });
    }
}

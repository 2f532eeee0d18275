/*
 * Declares the saved-article store: observable reads of all rows or one row by guid, bulk insert
 * and delete by guid.
 */
package ir.ac.fenvoro.uupr.db;

import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.SavedArticle;

import java.util.List;

public interface SavedArticleDao {

    LiveData<List<SavedArticle>> getAllArticles();

    LiveData<SavedArticle> getArticle(String guid);

    void insertArticles(SavedArticle... articles);

    void deleteArticle(String guid);
}

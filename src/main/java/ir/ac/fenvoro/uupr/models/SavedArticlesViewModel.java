/*
 * Wraps LocalItemStore for saved articles. The full list is loaded once and cached, while single
 * lookups, inserts and deletes go straight to the store on each call. getSavedArticles returns
 * null until loadSavedArticles has run.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ir.ac.fenvoro.uupr.models.data.SavedArticle;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;
import kotlin.jvm.internal.Intrinsics;

public final class SavedArticlesViewModel extends ViewModel {

    private final LocalItemStore repository;
    private LiveData<List<SavedArticle>> savedArticles;

    public SavedArticlesViewModel(LocalItemStore savedArticlesRepository) {
        Intrinsics.checkParameterIsNotNull(savedArticlesRepository, "savedArticlesRepository");
        this.repository = savedArticlesRepository;
    }

    public final LiveData<SavedArticle> getSavedArticle(String guid) {
        Intrinsics.checkParameterIsNotNull(guid, "guid");
        // Each call asks the store for a new LiveData and caches nothing. A null result fails the
        // Kotlin runtime check that follows.
        LiveData<SavedArticle> article = this.repository.loadById(guid);
        Intrinsics.checkExpressionValueIsNotNull(article, "savedArticlesRepository.getSavedArticle(guid)");
        return article;
    }

    public final void saveArticle(SavedArticle article) {
        Intrinsics.checkParameterIsNotNull(article, "article");
        this.repository.insert(article);
    }

    public final LiveData<List<SavedArticle>> getSavedArticles() {
        return this.savedArticles;
    }

    public final void deleteSavedArticle(String guid) {
        Intrinsics.checkParameterIsNotNull(guid, "guid");
        this.repository.delete(guid);
    }

    public final void loadSavedArticles() {
        // Later calls reuse the first list LiveData instead of querying the store again.
        if (this.savedArticles != null) return;

        this.savedArticles = this.repository.loadAll();
    }
}

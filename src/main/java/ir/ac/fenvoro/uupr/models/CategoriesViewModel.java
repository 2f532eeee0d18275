/*
 * Holds the category list for a screen and loads it from FeedRepository only once. Callers must
 * call loadCategories before getCategories, because getCategories returns null until then.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ir.ac.fenvoro.uupr.models.data.Category;
import ir.ac.fenvoro.uupr.paging.FeedRepository;
import kotlin.jvm.internal.Intrinsics;

public final class CategoriesViewModel extends ViewModel {

    private final FeedRepository repository;
    private LiveData<List<Category>> categories;

    public CategoriesViewModel(FeedRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
    }

    public final LiveData<List<Category>> getCategories() {
        return this.categories;
    }

    public final void loadCategories() {
        // Later calls keep the first LiveData and do not ask the repository again.
        if (this.categories != null) return;

        this.categories = this.repository.loadItems();
    }
}

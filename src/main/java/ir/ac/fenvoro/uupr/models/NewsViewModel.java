/*
 * Loads one article by guid from ItemDetailRepository and keeps the resulting LiveData for the
 * life of the view model. getArticle returns null until loadArticle has run.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.paging.ItemDetailRepository;
import kotlin.jvm.internal.Intrinsics;

public final class NewsViewModel extends ViewModel {

    private final ItemDetailRepository repository;
    private LiveData<ChannelItem> article;

    public NewsViewModel(ItemDetailRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
    }

    public final void loadArticle(String guid) {
        Intrinsics.checkParameterIsNotNull(guid, "guid");
        // After the first load, later guids are ignored and the first article's LiveData stays.
        if (this.article != null) return;

        this.article = this.repository.loadItem(guid);
    }

    public final LiveData<ChannelItem> getArticle() {
        return this.article;
    }
}

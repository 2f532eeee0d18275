/*
 * Runs paged keyword searches. Each new keyword passed to search goes into the query LiveData, the
 * map function turns it into a Listing from SearchPagedListFactory, and switchMap exposes that
 * Listing's paged list, network state and refresh state. Observers keep the same LiveData objects
 * across searches while the data behind them switches. Repeating the current keyword is skipped,
 * and retry acts on whichever Listing is current.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.models.data.ContentItem;
import ir.ac.fenvoro.uupr.paging.SearchPagedListFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends ViewModel {

    private final SearchPagedListFactory repository;
    /**
     * Holds the latest keyword. It stays without a value until search is first called, so no
     * search runs before that.
     */
    private final MutableLiveData<String> query;
    private final LiveData<Listing<ContentItem>> listing;
    private final LiveData<PagedList<ContentItem>> pagedList;
    private final LiveData<NetworkState> networkState;
    private final LiveData<NetworkState> refreshState;

    public SearchViewModel(SearchPagedListFactory repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");

        this.repository = repository;
        this.query = new MutableLiveData<>();

        // Transformations.map runs this function for each query value while listing is observed,
        // either directly or through the switchMap fields. This produces a new Listing per
        // keyword.
        this.listing = Transformations
                .map(this.query, new Function<String, Listing<ContentItem>>() {
                    @Override
                    public final Listing<ContentItem> apply(String it) {
                        SearchPagedListFactory searchRepository = SearchViewModel.getRepository(SearchViewModel.this);
                        // Throws if the query ever holds null; search only sets keywords that
                        // passed its own non-null check.
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        return searchRepository.search(it);
                    }
                });

        // When a new Listing arrives, switchMap stops following the old Listing's paged list and
        // follows the new one. The network and refresh streams below switch in the same way.
        LiveData mapped = Transformations.switchMap(this.listing, SearchPagedListMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.pagedList = mapped;
        mapped = Transformations.switchMap(this.listing, SearchNetworkStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.networkState = mapped;
        mapped = Transformations.switchMap(this.listing, SearchRefreshStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.refreshState = mapped;
    }

    /**
     * Static accessor that the anonymous map function uses to reach the repository.
     */
    public static final SearchPagedListFactory getRepository(SearchViewModel model) {
        return model.repository;
    }

    /**
     * Returns false without updating when keyword equals the current query, so that text is not
     * set twice; the first call returns true because the query starts without a value.
     */
    public final boolean search(String keyword) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");

        String v = this.query.getValue();
        if (Intrinsics.areEqual(v, keyword)) {
            return false;
        }

        this.query.setValue(keyword);
        return true;
    }

    public final LiveData<PagedList<ContentItem>> getPagedList() {
        return this.pagedList;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    /**
     * Re-runs retry on the current Listing; nothing happens before the first search or when
     * retry is absent.
     */
    public final void retry() {
        LiveData<Listing<ContentItem>> listing = this.listing;
        Listing<ContentItem> current = listing != null ? listing.getValue() : null;
        if (current != null) {
            Function0<Unit> retry = current.getRetry();
            if (retry != null) {
                retry.invoke();
            }
        }
    }
}

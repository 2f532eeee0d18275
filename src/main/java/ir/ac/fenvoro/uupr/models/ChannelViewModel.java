/*
 * Exposes a paged channel feed and its loading state as LiveData built from one chain. A query
 * LiveData feeds a Listing taken from ItemRepository, and switchMap splits that Listing into
 * paged-list, network-state and refresh-state streams. Nothing is fetched until query gets a
 * value, and in this class only clearQuery sets it. retry reaches back into the latest Listing.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.paging.ItemRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewModel extends ViewModel {

    private final ItemRepository repository;
    /**
     * Trigger for the listing chain; it starts with no value.
     */
    private final MutableLiveData<String> query;
    private final LiveData<Listing<ChannelItem>> listing;
    private final LiveData<PagedList<ChannelItem>> pagedList;
    private final LiveData<NetworkState> networkState;
    private final LiveData<NetworkState> refreshState;

    public ChannelViewModel(ItemRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;

        this.query = new MutableLiveData<>();

        // The channel listing does not depend on the query value.
        this.listing = Transformations
                .map(this.query, new Function<String, Listing<ChannelItem>>() {
                    @Override
                    public final Listing<ChannelItem> apply(String i) {
                        return ChannelViewModel.getRepository(ChannelViewModel.this).getListing();
                    }
                });

        // switchMap subscribes to the LiveData of the latest Listing and drops the previous one,
        // so each new Listing replaces the source behind the streams that observers hold.
        LiveData mapped = Transformations.switchMap(this.listing, ChannelPagedListMapper.INSTANCE);
        // Keeps the fields non-null; Intrinsics.throwNpe raises a NullPointerException if
        // switchMap ever returned null.
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.pagedList = mapped;
        mapped = Transformations.switchMap(this.listing, ChannelNetworkStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.networkState = mapped;
        mapped = Transformations.switchMap(this.listing, ChannelRefreshStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.refreshState = mapped;
    }

    /**
     * Static accessor that the anonymous map function uses to reach the repository.
     */
    public static final ItemRepository getRepository(ChannelViewModel model) {
        return model.repository;
    }

    public final LiveData<PagedList<ChannelItem>> getPagedList() {
        return this.pagedList;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    /**
     * Sets query to the empty string, which makes the map function ask for a fresh Listing. It
     * returns false when the value is already empty. Example: the first call sees null, sets ""
     * and returns true; an immediate second call returns false and fetches nothing.
     */
    public final boolean clearQuery() {
        String v = this.query.getValue();
        if (Intrinsics.areEqual(v, "")) {
            return false;
        }

        this.query.setValue("");
        return true;
    }

    /**
     * Re-runs the current Listing's retry; does nothing before the query has produced a Listing
     * or when retry is absent.
     */
    public final void retry() {
        LiveData<Listing<ChannelItem>> listing = this.listing;

        Listing<ChannelItem> current = listing != null ? listing.getValue() : null;
        if (current != null) {
            Function0<Unit> retry = current.getRetry();
            if (retry != null) {
                retry.invoke();
            }
        }
    }
}

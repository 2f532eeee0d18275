/*
 * Pages the content of one subcategory chosen by guid. search puts the guid into the query
 * LiveData, the map function asks SubcategoryPagedListFactory for a Listing for it, and switchMap
 * derives the paged list, network state and refresh state from the current Listing. Nothing loads
 * until search is first called, and calling it with the guid already set does nothing.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.models.data.ContentItem;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SubCategoryViewModel extends ViewModel {

    private final SubcategoryPagedListFactory repository;
    private final MutableLiveData<String> query;
    private final LiveData<Listing<ContentItem>> listing;
    private final LiveData<PagedList<ContentItem>> pagedList;
    private final LiveData<NetworkState> networkState;
    private final LiveData<NetworkState> refreshState;

    public SubCategoryViewModel(SubcategoryPagedListFactory repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");

        this.repository = repository;
        this.query = new MutableLiveData<>();

        // The map runs for each query value only while listing has an active observer. The
        // switchMap fields provide one once the paged list or network state is observed.
        this.listing = Transformations
                .map(this.query, new Function<String, Listing<ContentItem>>() {
                    @Override
                    public final Listing<ContentItem> apply(String it) {
                        SubcategoryPagedListFactory subcategoryRepository = SubCategoryViewModel.getRepository(SubCategoryViewModel.this);
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        return subcategoryRepository.subcategory(it);
                    }
                });

        // Each field follows the matching LiveData of the latest Listing. A new guid swaps all
        // three sources without changing the objects that callers hold.
        LiveData mapped = Transformations.switchMap(this.listing, SubCategoryPagedListMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.pagedList = mapped;
        mapped = Transformations.switchMap(this.listing, SubCategoryNetworkStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.networkState = mapped;
        mapped = Transformations.switchMap(this.listing, SubCategoryRefreshStateMapper.INSTANCE);
        if (mapped == null) {
            Intrinsics.throwNpe();
        }

        this.refreshState = mapped;
    }

    /**
     * Static accessor that the anonymous map function uses to reach the repository.
     */
    public static final SubcategoryPagedListFactory getRepository(SubCategoryViewModel model) {
        return model.repository;
    }

    /**
     * Returns true only when the guid differs from the current query and has been set. Example:
     * the first call with a guid sees null and returns true; calling again with the same guid
     * returns false and starts no new Listing.
     */
    public final boolean search(String guid) {
        Intrinsics.checkParameterIsNotNull(guid, "guid");

        String v = this.query.getValue();
        if (Intrinsics.areEqual(v, guid)) {
            return false;
        }

        this.query.setValue(guid);
        return true;
    }

    public final LiveData<PagedList<ContentItem>> getPagedList() {
        return this.pagedList;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    /**
     * Re-runs retry on the current Listing; nothing happens before the first search call or when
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

/*
 * Builds a paged, observable list of a subcategory's content items for a given guid. subcategory
 * creates a data source factory in SUBCATEGORY mode and pages it through LivePagedListBuilder in
 * pages of 10 with a short prefetch distance. Refresh and network-state LiveData switch to
 * whichever data source the factory currently publishes, and the retry and refresh actions act on
 * that same source. The paged list, both states and both actions are returned as one Listing.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.helper.CategoryDataSourceFactory;
import ir.ac.fenvoro.uupr.models.Listing;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubcategoryPagedListFactory {

    private final ApiService webservice;
    private final Executor executor;
    private final PagedList.Config pagingConfig;

    public SubcategoryPagedListFactory(ApiService userWebservice, Executor executor) {
        this.webservice = userWebservice;
        this.executor = executor;

        // With 10 items loaded and a prefetch distance of 2, the next page is requested only once
        // access comes within 2 items of the loaded end, instead of the default distance equal to
        // the page size of 10.
        this.pagingConfig = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPrefetchDistance(2)
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build();
    }

    public Listing<ContentItem> subcategory(String guid) {
        // A fresh factory per call keeps each subcategory's data sources and state separate.
        CategoryDataSourceFactory categoryDataSourceFactory = new CategoryDataSourceFactory(webservice, guid, SearchType.SUBCATEGORY, executor);

        // Page fetches use the same executor as the data source factory.
        LiveData<PagedList<ContentItem>> livePagedList =
                new LivePagedListBuilder<Integer, ContentItem>(categoryDataSourceFactory, pagingConfig)
                        .setFetchExecutor(executor)
                        .build();

        // switchMap resubscribes whenever the factory publishes a new data source, so the state
        // shown always belongs to the current source.
        LiveData<NetworkState> refreshState = Transformations.switchMap(categoryDataSourceFactory.getLiveData(),
                RefreshStateMapper.INSTANCE);

        LiveData<NetworkState> networkState = Transformations.switchMap(categoryDataSourceFactory.getLiveData(),
                NetworkStateMapper.INSTANCE);

        // Argument order is paged list, network state, refresh state, refresh action, retry
        // action.
        return new Listing<>(livePagedList,
                networkState,
                refreshState,
                new RefreshAction(categoryDataSourceFactory),
                new RetryAction(categoryDataSourceFactory));
    }

    // Follows the network state of whichever data source is current.
    static final class NetworkStateMapper implements Function<CategoryDataSource, LiveData<NetworkState>> {

        /**
         * Stateless, so one shared instance serves every listing.
         */
        final static NetworkStateMapper INSTANCE = new NetworkStateMapper();

        @Override
        public LiveData<NetworkState> apply(CategoryDataSource categoryDataSource) {
            return categoryDataSource.getNetworkState();
        }
    }

    // Follows the refresh state of whichever data source is current.
    static final class RefreshStateMapper implements Function<CategoryDataSource, LiveData<NetworkState>> {

        final static RefreshStateMapper INSTANCE = new RefreshStateMapper();

        @Override
        public LiveData<NetworkState> apply(CategoryDataSource categoryDataSource) {
            return categoryDataSource.getInitialState();
        }
    }

    static final class RetryAction extends Lambda<Unit> implements Function0<Unit> {

        final CategoryDataSourceFactory factory;

        RetryAction(CategoryDataSourceFactory factory) {
            // Declares arity 0 to Kotlin's Lambda base, matching Function0.
            super(0);
            this.factory = factory;
        }

        public final void retry() {
            // A null value means no data source has been published yet, so the retry is skipped.
            CategoryDataSource dataSource = factory.getLiveData().getValue();
            if (dataSource != null) {
                dataSource.retry();
            }
        }

        @Override
        public Unit invoke() {
            retry();
            // Unit.INSTANCE is returned because Function0<Unit> requires a value.
            return Unit.INSTANCE;
        }
    }

    static final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {

        final CategoryDataSourceFactory factory;

        RefreshAction(CategoryDataSourceFactory factory) {
            super(0);
            this.factory = factory;
        }

        public final void refresh() {
            CategoryDataSource dataSource = factory.getLiveData().getValue();
            if (dataSource != null) {
                // Invalidation makes the paged list discard this source and load again from a new
                // one supplied by the factory.
                dataSource.invalidate();
            }
        }

        @Override
        public Unit invoke() {
            refresh();
            return Unit.INSTANCE;
        }
    }
}

/*
 * Wires ItemDataSource into a paged LiveData list and bundles it with its state streams and
 * control actions into a Listing. Each getListing() call builds its own factory, and the pager
 * asks that factory for a data source. The state streams and the retry and refresh actions all
 * read whichever source the factory currently publishes. Refresh invalidates that source so the
 * pager builds a fresh one, and the streams then switch to it.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList.Config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.helper.ItemDataSourceFactory;
import ir.ac.fenvoro.uupr.models.Listing;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;

import java.util.concurrent.Executor;

public final class ItemRepository {
    private final ApiService webService;
    /**
     * Shared by every Listing this repository builds; it is set once in the constructor.
     */
    private final Config pagedListConfig;
    /**
     * Runs page fetches and is also handed to each data source for its retries.
     */
    private final Executor executor;

    public final Listing<ChannelItem> getListing() {
        ItemDataSourceFactory factory = new ItemDataSourceFactory(this.webService, this.executor);
        // setFetchExecutor makes loadInitial and loadAfter start on executor, so loadInitial's
        // blocking request runs there.
        LiveData livePagedList = (new LivePagedListBuilder(factory, this.pagedListConfig)).setFetchExecutor(this.executor).build();
        // switchMap resubscribes each time the factory publishes a new data source, so after a
        // refresh this stream follows the new source rather than the invalidated one.
        LiveData refreshState = Transformations.switchMap(factory.getLiveData(), (Function) ItemRepository.InitialStateFunction.INSTANCE);
        LiveData networkState = Transformations.switchMap(factory.getLiveData(), (Function) NetworkStateFunction.INSTANCE);
        Function0 retry = new RetryFunction(factory);
        Function0 refresh = new RefreshFunction(factory);
        // Listing receives the networkState stream second and the initialState stream third, and
        // then refresh before retry.
        return new Listing(livePagedList, networkState, refreshState, refresh, retry);
    }

    /**
     * Selects the state stream that covers every page load.
     */
    static final class NetworkStateFunction implements Function<ItemDataSource, MutableLiveData<NetworkState>> {
        public static final NetworkStateFunction INSTANCE = new NetworkStateFunction();

        @Override
        public final MutableLiveData<NetworkState> apply(ItemDataSource it) {
            return it.getNetworkState();
        }

    }

    /**
     * Looks up the current data source at call time instead of capturing one, so it still reaches
     * the newest source after a refresh.
     */
    static final class RetryFunction extends Lambda implements Function0 {
        RetryFunction(ItemDataSourceFactory factory) {
            super(0);
            this.factory = factory;
        }

        @Override
        public Object invoke() {
            this.retry();
            return Unit.INSTANCE;
        }

        public final void retry() {
            ItemDataSource dataSource = this.factory.getLiveData().getValue();
            // The value is null before the pager has created any source, and the call then does
            // nothing.
            if (dataSource != null) {
                dataSource.retry();
            }

        }

        final ItemDataSourceFactory factory;
    }

    static final class RefreshFunction extends Lambda implements Function0 {
        RefreshFunction(ItemDataSourceFactory factory) {
            super(0);
            this.factory = factory;
        }

        @Override
        public Object invoke() {
            this.refresh();
            return Unit.INSTANCE;
        }

        /**
         * Invalidating makes the pager drop this source and ask the factory for a new one, which
         * starts again at page 1.
         */
        public final void refresh() {
            ItemDataSource dataSource = this.factory.getLiveData().getValue();
            if (dataSource != null) {
                dataSource.invalidate();
            }

        }

        final ItemDataSourceFactory factory;
    }

    /**
     * Selects the stream that covers only the first page; it becomes the Listing's refresh state.
     */
    static final class InitialStateFunction implements Function<ItemDataSource, MutableLiveData<NetworkState>> {
        public static final InitialStateFunction INSTANCE = new InitialStateFunction();

        @Override
        public final MutableLiveData<NetworkState> apply(ItemDataSource it) {
            return it.getInitialState();
        }

    }

    public ItemRepository(ApiService userWebservice, Executor executor) {
        this.webService = userWebservice;
        this.executor = executor;
        // Ten items per page and an initial load of ten, so page 1 holds the first ten items and
        // page 2 at size 10 follows on directly. Loads are triggered within 2 items of the loaded
        // end, and no placeholders are shown.
        this.pagedListConfig = (new Config.Builder()).setPageSize(10).setPrefetchDistance(2).setInitialLoadSizeHint(10).setEnablePlaceholders(false).build();
    }
}

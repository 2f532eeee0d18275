/*
 * Pages through the unfiltered news list as ChannelItem, with page numbers starting at 1 and
 * advancing by one for each loaded page. loadInitial blocks on the first request, while loadAfter
 * enqueues each later one. Each load publishes RUNNING and then SUCCESS or failed(message) to the
 * LiveData returned by the getters. On failure the data source keeps a closure that reruns the
 * identical load, and retry() moves it onto the retry executor and clears it. No page before page
 * 1 is ever requested.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class ItemDataSource extends PageKeyedDataSource<Integer, ChannelItem> {
    private final ApiService webService;
    private final Executor retryExecutor;
    /**
     * Only loadInitial writes this, while networkState is also written by loadAfter, so the two
     * differ once paging moves past the first page.
     */
    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> networkState;
    /**
     * Holds the rerun of the latest failed load; a success or a call to retry() sets it back to
     * null.
     */
    private Function0<? extends Object> retryAction;

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    @Override
    public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, ChannelItem> callback) {
        // Page 1 at the requested size; the pager's initial load size decides how many items come
        // back.
        final Call webService = this.webService.listAllNews(1L, params.requestedLoadSize);
        this.networkState.postValue(NetworkState.Companion.getRunning());
        this.initialState.postValue(NetworkState.Companion.getRunning());

        // An IOException or a non-2xx status counts as a failure; both store a retry.
        try {
            // Blocking call, so the first page is delivered before this method returns; any
            // IOException from the transport lands in the catch.
            Response response = webService.execute();
            // Putting the status into an IOException message, as in "error code: 404", lets one
            // catch block cover HTTP errors as well.
            if (!response.isSuccessful()) throw new IOException("error code: " + response.code());
            this.retryAction = null;
            networkState.postValue(NetworkState.Companion.getSuccess());
            this.initialState.postValue(NetworkState.Companion.getSuccess());
            Object body = response.body();

            if (body == null) {
                // A null body throws NullPointerException here; that is not an IOException, so it
                // leaves the catch below without storing a retry.
                Intrinsics.throwNpe();
            }

            // A null previous key means there is no page before this one; 2 is the key the first
            // loadAfter receives.
            callback.onResult((List) body, (Integer) null, 2);
        } catch (IOException ioException) {
            // Closes over the same params and callback, so running it repeats this initial load
            // unchanged.
            class RetryInitial extends Lambda implements Function0 {
                RetryInitial() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    this.retry();
                    return Unit.INSTANCE;
                }

                public final void retry() {
                    loadInitial(params, callback);
                }
            }

            this.retryAction = new RetryInitial();
            // An IOException may have no message, so a fixed text keeps failed() from receiving
            // null.
            String message = ioException.getMessage();

            if (message == null) {
                message = "unknown error";
            }

            NetworkState error = NetworkState.Companion.failed(message);
            this.networkState.postValue(error);
            this.initialState.postValue(error);
        }

    }

    /**
     * Requests the page named by params.key asynchronously. This path reports its state only
     * through networkState.
     */
    @Override
    public void loadAfter(final LoadParams<Integer> params, final LoadCallback<Integer, ChannelItem> callback) {
        this.networkState.postValue(NetworkState.Companion.getRunning());
        // Only the page number changes between calls; the callback below runs when the request
        // completes.
        this.webService.listAllNews(params.key, params.requestedLoadSize).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ItemDataSource.this.retryAction = null;
                    Object body = response.body();

                    if (body == null) {
                        Intrinsics.throwNpe();
                    }

                    // Passing key + 1 chains the pages: after page 3 the pager requests page 4.
                    callback.onResult((List) body, params.key + 1);
                    ItemDataSource.this.getNetworkState().postValue(NetworkState.Companion.getSuccess());
                } else {
                    // Reruns loadAfter for this same page and callback when the server replied
                    // with a non-2xx status.
                    class RetryLoadRange extends Lambda implements Function0 {
                        RetryLoadRange() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            this.retry();
                            return Unit.INSTANCE;
                        }

                        public final void retry() {
                            ItemDataSource.this.loadAfter(params, callback);
                        }
                    }

                    ItemDataSource.this.retryAction = new RetryLoadRange();
                    ItemDataSource.this.getNetworkState().postValue(NetworkState.Companion.failed("error code: " + response.code()));
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures store the same kind of rerun as HTTP errors, so retry()
                // behaves the same way for both.
                class RetryLoadRangeFailure extends Lambda implements Function0 {
                    RetryLoadRangeFailure() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        this.retry();
                        return Unit.INSTANCE;
                    }

                    public final void retry() {
                        ItemDataSource.this.loadAfter(params, callback);
                    }
                }

                ItemDataSource.this.retryAction = new RetryLoadRangeFailure();
                String message = t.getMessage();

                if (message == null) {
                    message = "unknown err";
                }

                ItemDataSource.this.getNetworkState().postValue(NetworkState.Companion.failed(message));
            }
        });
    }

    /**
     * Empty because loadInitial reports no previous key, so the pager has nothing before page 1 to
     * ask for.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, ChannelItem> callback) {
    }

    /**
     * Reading and nulling retryAction before execute means a repeated call cannot queue the same
     * rerun twice; when the action is null, the call does nothing.
     */
    public final void retry() {
        Function0 prevRetry = this.retryAction;
        this.retryAction = null;
        if (prevRetry != null) {

            // Runs on retryExecutor, so the caller is not blocked when loadInitial's synchronous
            // request is repeated.
            this.retryExecutor.execute(new RetryTask(prevRetry));
        }

    }

    public ItemDataSource(ApiService userWebservice, Executor retryExecutor) {
        this.webService = userWebservice;
        this.retryExecutor = retryExecutor;
        this.networkState = new MutableLiveData<>();
        this.initialState = new MutableLiveData<>();
    }

    /**
     * Adapts a Function0 to Runnable so the executor can run it; the returned Unit is discarded.
     */
    static final class RetryTask implements Runnable {
        final Function0<? extends Object> action;

        RetryTask(Function0<? extends Object> action) {
            this.action = action;
        }

        @Override
        public final void run() {
            action.invoke();
        }

    }
}

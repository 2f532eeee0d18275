/*
 * Feeds a paged list of ContentItem from a news endpoint, numbering pages from 1 and chaining each
 * page to the next key. The first page is fetched synchronously in loadInitial and later pages
 * asynchronously in loadAfter. Both post RUNNING, then SUCCESS or a failed state, to LiveData that
 * observers read through the two getters. A failing load stores a closure that repeats the same
 * call with the same params and callback, and retry() hands that closure once to the retry
 * executor. Loading only runs forward.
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
import ir.ac.fenvoro.uupr.models.data.ContentItem;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class CategoryDataSource extends PageKeyedDataSource<Integer, ContentItem> {
    private final ApiService webService;
    /**
     * Chooses the endpoint for every page: SUBCATEGORY calls listNewsOfCategory with query as its
     * first argument, and any other value calls searchNews with query instead.
     */
    private final SearchType type;
    private final String query;
    private final Executor retryExecutor;
    /**
     * Written only by loadInitial, whereas networkState is written by both loadInitial and
     * loadAfter.
     */
    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> networkState;
    /**
     * Pending repeat of the last failed load, or null after a success or once retry() has taken
     * it; it is written both from loadInitial's thread and from Retrofit callbacks.
     */
    private Function0<? extends Object> retryAction;

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    @Override
    public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, ContentItem> callback) {
        // The first page is always page 1 at the size the pager asked for; later pages use
        // params.key instead.
        final Call webService = this.type == SearchType.SUBCATEGORY ? this.webService.listNewsOfCategory(this.query, 1L, params.requestedLoadSize) : this.webService.searchNews(this.query, 1L, params.requestedLoadSize);
        this.networkState.postValue(NetworkState.Companion.getRunning());
        this.initialState.postValue(NetworkState.Companion.getRunning());

        // An IOException or a non-2xx status is treated as a failure; both store a retry.
        try {
            // execute() blocks until the response arrives, so the pager gets its first page before
            // loadInitial returns; postValue, unlike setValue, may be called from any thread.
            Response response = webService.execute();
            if (!response.isSuccessful()) throw new IOException("error code: " + response.code());
            // A success drops any earlier stored repeat, so a later retry() call does nothing.
            this.retryAction = null;
            networkState.postValue(NetworkState.Companion.getSuccess());
            this.initialState.postValue(NetworkState.Companion.getSuccess());
            // With a null body the callback is not called, although SUCCESS has already been
            // posted.
            List items = (List) response.body();

            if (items != null) {
                // No previous key because paging only moves forward; next key 2 makes the first
                // loadAfter ask for page 2.
                callback.onResult(items, (Integer) null, 2);
            }

        } catch (IOException ioException) {
            // Captures this call's params and callback, so invoking it reruns loadInitial exactly
            // as before, including its blocking request.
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
     * Requests the page named by params.key asynchronously from the same endpoint type and query
     * as the first page. This path reports its state only through networkState.
     */
    @Override
    public void loadAfter(final LoadParams<Integer> params, final LoadCallback<Integer, ContentItem> callback) {
        this.networkState.postValue(NetworkState.Companion.getRunning());
        // Same endpoint choice as loadInitial, but with the page number the pager passed as
        // params.key.
        Call webService = this.type == SearchType.SUBCATEGORY ? this.webService.listNewsOfCategory(this.query, params.key, params.requestedLoadSize) : this.webService.searchNews(this.query, params.key, params.requestedLoadSize);
        // enqueue returns at once; the outcome arrives later in one of the two callbacks below.
        webService.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    CategoryDataSource.this.retryAction = null;
                    Object body = response.body();
                    if (body == null) {
                        Intrinsics.throwNpe();
                    }

                    // The next key is this key plus one: a load for page 2 hands key 3 to the
                    // following loadAfter.
                    callback.onResult((List) body, params.key + 1);
                    CategoryDataSource.this.getNetworkState().postValue(NetworkState.Companion.getSuccess());
                } else {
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
                            CategoryDataSource.this.loadAfter(params, callback);
                        }
                    }

                    // A non-2xx reply stores a repeat of this same page and reports the status, as
                    // in "error code: 500".
                    CategoryDataSource.this.retryAction = new RetryLoadRange();
                    CategoryDataSource.this.getNetworkState().postValue(NetworkState.Companion.failed("error code: " + response.code()));
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure, such as no connection, also stores a repeat of this same
                // page.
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
                        CategoryDataSource.this.loadAfter(params, callback);
                    }
                }

                CategoryDataSource.this.retryAction = new RetryLoadRangeFailure();
                String message = t.getMessage();
                if (message == null) {
                    message = "unknown err";
                }

                CategoryDataSource.this.getNetworkState().postValue(NetworkState.Companion.failed(message));
            }
        });
    }

    /**
     * Left empty because the initial load passes a null previous key, so the pager never requests
     * earlier pages.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, ContentItem> callback) {
    }

    /**
     * Takes the stored action and clears the field before running it, so two quick calls run the
     * repeat only once; with nothing stored, the call does nothing.
     */
    public final void retry() {
        Function0 prevRetry = this.retryAction;
        this.retryAction = null;
        if (prevRetry != null) {
            // The repeat runs on retryExecutor rather than on the caller's thread, which keeps a
            // repeated loadInitial's blocking request off the caller.
            this.retryExecutor.execute(new RetryTask(prevRetry));
        }

    }

    /**
     * Both LiveData start without a value until the first load posts RUNNING.
     */
    public CategoryDataSource(ApiService userWebservice, String value, SearchType type, Executor retryExecutor) {
        this.webService = userWebservice;

        this.query = value;
        this.type = type;
        this.retryExecutor = retryExecutor;
        this.networkState = new MutableLiveData<>();
        this.initialState = new MutableLiveData<>();
    }

    /**
     * Wraps a stored Function0 as a Runnable so an executor can invoke it; the returned value is
     * ignored.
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

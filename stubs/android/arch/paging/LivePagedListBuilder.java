/* Stand-in for android.arch.paging's LivePagedListBuilder (paging 1.0): a LiveData of paged lists that follows its data source; the real library is not served here. */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * build() gives a LiveData that, once first observed, creates a data source from the factory and
 * runs its loadInitial on the fetch executor; the first page becomes a new PagedList, posted as the
 * value. When that data source is invalidated, a new one is created and loaded the same way. A
 * source that never calls its initial callback (a failed first load) posts no list until a retry
 * calls it. The factory must make PageKeyedDataSources.
 */
public final class LivePagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;
    private Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LivePagedListBuilder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
        this.fetchExecutor = fetchExecutor;
        return this;
    }

    /**
     * Unlike the library's builder, this one has no setInitialLoadKey or setBoundaryCallback, so
     * every list starts from the source's own first page.
     */
    public LiveData<PagedList<Value>> build() {
        return new PagedListLiveData<>(dataSourceFactory, config, fetchExecutor);
    }

    private static final class PagedListLiveData<Key, Value> extends LiveData<PagedList<Value>> {
        private final DataSource.Factory<Key, Value> factory;
        private final PagedList.Config config;
        private final Executor fetchExecutor;
        private final AtomicBoolean started = new AtomicBoolean(false);

        PagedListLiveData(DataSource.Factory<Key, Value> factory, PagedList.Config config, Executor fetchExecutor) {
            this.factory = factory;
            this.config = config;
            this.fetchExecutor = fetchExecutor;
        }

        @Override
        protected void onActive() {
            if (started.compareAndSet(false, true)) {
                fetchExecutor.execute(this::loadNewList);
            }
        }

        // Runs on the fetch executor.
        private void loadNewList() {
            // The library accepts any kind of DataSource here; this cast throws ClassCastException
            // for any source that is not a PageKeyedDataSource.
            final PageKeyedDataSource<Key, Value> dataSource = (PageKeyedDataSource<Key, Value>) factory.create();
            dataSource.addInvalidatedCallback(() -> fetchExecutor.execute(this::loadNewList));
            if (dataSource.isInvalid()) {
                return;
            }
            dataSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<Key>(config.initialLoadSizeHint, config.enablePlaceholders),
                    new PageKeyedDataSource.LoadInitialCallback<Key, Value>() {
                        @Override
                        public void onResult(List<Value> data, Key previousPageKey, Key nextPageKey) {
                            // A late first page of a source already replaced is dropped.
                            if (!dataSource.isInvalid()) {
                                postValue(new PagedList<>(dataSource, config, fetchExecutor, data, previousPageKey, nextPageKey));
                            }
                        }
                    });
        }
    }
}

/* Stand-in for android.arch.paging's PagedList (paging 1.0): a small working pager; the real library is not served here. */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The items loaded so far from one PageKeyedDataSource. Reading near an end through loadAround
 * loads the next page (loadAfter) or the previous one (loadBefore) on the fetch executor; the page
 * is added on the main thread and the adapters showing this list are told of the inserted range.
 * get(i) only reads, as an AbstractList does; PagedListAdapter.getItem calls loadAround first.
 * A list stops loading once its data source is invalid, and an empty page ends that direction.
 */
public class PagedList<T> extends AbstractList<T> {
    private final PageKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private final Executor fetchExecutor;
    private final Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();
    private final ArrayList<T> items;
    private final ArrayList<WeakReference<Callback>> callbacks = new ArrayList<>();
    // The keys and the two flags are read and written on the main thread only.
    private Object previousKey;
    private Object nextKey;
    private boolean loadingBefore;
    private boolean loadingAfter;

    @SuppressWarnings("unchecked")
    PagedList(PageKeyedDataSource<?, T> dataSource, Config config, Executor fetchExecutor, List<T> initialPage, Object previousKey, Object nextKey) {
        this.dataSource = (PageKeyedDataSource<Object, T>) dataSource;
        this.config = config;
        this.fetchExecutor = fetchExecutor;
        this.items = new ArrayList<>(initialPage);
        this.previousKey = previousKey;
        this.nextKey = nextKey;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Tells the list that the item at index is being shown; pages within the prefetch distance are loaded. Main thread. */
    public void loadAround(int index) {
        if (index >= items.size() - config.prefetchDistance && !loadingAfter && nextKey != null && !dataSource.isInvalid()) {
            loadingAfter = true;
            final PageKeyedDataSource.LoadParams<Object> params = new PageKeyedDataSource.LoadParams<>(nextKey, config.pageSize);
            fetchExecutor.execute(() -> dataSource.loadAfter(params, new PageCallback(true)));
        }
        if (index < config.prefetchDistance && !loadingBefore && previousKey != null && !dataSource.isInvalid()) {
            loadingBefore = true;
            final PageKeyedDataSource.LoadParams<Object> params = new PageKeyedDataSource.LoadParams<>(previousKey, config.pageSize);
            fetchExecutor.execute(() -> dataSource.loadBefore(params, new PageCallback(false)));
        }
    }

    /** Told of each page added to the list; PagedListAdapter re-binds from it. */
    interface Callback {
        void onInserted(int position, int count);
    }

    // Held weakly, so a list kept by a view model does not keep old adapters alive. Main thread.
    void addWeakCallback(Callback callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback held = callbacks.get(i).get();
            if (held == null || held == callback) {
                callbacks.remove(i);
            }
        }
    }

    /** Receives one page from loadAfter or loadBefore, on any thread, and adds it on the main thread. */
    private final class PageCallback extends PageKeyedDataSource.LoadCallback<Object, T> {
        private final boolean after;

        PageCallback(boolean after) {
            this.after = after;
        }

        @Override
        public void onResult(List<T> data, Object adjacentPageKey) {
            final List<T> page = new ArrayList<>(data);
            mainExecutor.execute(() -> addPage(after, page, adjacentPageKey));
        }
    }

    private void addPage(boolean after, List<T> page, Object adjacentPageKey) {
        if (dataSource.isInvalid()) {
            return;
        }
        int position;
        if (after) {
            loadingAfter = false;
            nextKey = page.isEmpty() ? null : adjacentPageKey;
            position = items.size();
        } else {
            loadingBefore = false;
            previousKey = page.isEmpty() ? null : adjacentPageKey;
            position = 0;
        }
        if (page.isEmpty()) {
            return;
        }
        items.addAll(position, page);
        for (WeakReference<Callback> reference : new ArrayList<>(callbacks)) {
            Callback callback = reference.get();
            if (callback != null) {
                callback.onInserted(position, page.size());
            }
        }
    }

    /** How a list loads: the page size, how near an end a read starts the next load, and the size of the first load. */
    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        /** Unset, the prefetch distance is the page size and the first load is three pages. Placeholders are never shown by this stand-in; the flag only reaches LoadInitialParams. */
        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                // The library also rejects placeholders turned off together with a prefetch
                // distance of 0; this stub accepts that. Such a list then never loads past its
                // first page: with a distance of 0, loadAround(size - 1) tests size - 1 >= size,
                // which is false.
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetch = prefetchDistance < 0 ? pageSize : prefetchDistance;
                int initial = initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint;
                return new Config(pageSize, prefetch, enablePlaceholders, initial);
            }
        }
    }
}

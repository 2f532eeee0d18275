/* Stand-in for android.arch.paging's PageKeyedDataSource (paging 1.0): pages addressed by the keys each page hands on; the real library is not served here. */
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedLoadSize, boolean placeholdersEnabled) {
            this.requestedLoadSize = requestedLoadSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadParams<Key> {
        public final Key key;
        public final int requestedLoadSize;

        public LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /** Takes the first page; may be called from any thread, at most once per load. */
    public abstract static class LoadInitialCallback<Key, Value> {
        /**
         * The library's callback also has an onResult overload taking a position and a total count
         * for placeholders; this stub has only this one.
         */
        public abstract void onResult(List<Value> data, Key previousPageKey, Key nextPageKey);
    }

    /** Takes a page before or after the loaded ones; may be called from any thread, at most once per load. */
    public abstract static class LoadCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);
}

/*
 * Builds the paging data sources for one category query and makes each new source visible through
 * LiveData. The paging library calls create whenever it needs a fresh source, for example after
 * the current one is invalidated. Each call builds a CategoryDataSource from the same service,
 * guid, type and executor, then posts it, so observers of getLiveData reach the latest source.
 */
package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.data.ContentItem;
import ir.ac.fenvoro.uupr.paging.CategoryDataSource;
import ir.ac.fenvoro.uupr.paging.SearchType;

import java.util.concurrent.Executor;

public final class CategoryDataSourceFactory extends DataSource.Factory<Integer, ContentItem> {
    private final ApiService webservice;
    private final Executor executor;

    /**
     * guid and type are fixed for this factory's lifetime. Every CategoryDataSource built here
     * gets the same values, so a new query needs a new factory.
     */
    public CategoryDataSourceFactory(ApiService webservice, String guid, SearchType type, Executor executor) {
        super();
        this.webservice = webservice;
        this.guid = guid;
        this.type = type;
        this.executor = executor;
        liveData = new MutableLiveData<>();
    }

    private final String guid;
    private final SearchType type;
    private final MutableLiveData<CategoryDataSource> liveData;


    @Override
    public DataSource<Integer, ContentItem> create() {
        CategoryDataSource dataSource = new CategoryDataSource(webservice, guid, type, executor);
        // postValue is used rather than setValue because the paging library may call create off
        // the main thread. If several sources are posted quickly, only the last one is delivered.
        this.liveData.postValue(dataSource);
        return dataSource;

    }

    public final MutableLiveData<CategoryDataSource> getLiveData() {
        return this.liveData;
    }
}

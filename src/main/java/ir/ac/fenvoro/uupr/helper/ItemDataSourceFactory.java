package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

public final class ItemDataSourceFactory extends android.arch.paging.DataSource.Factory<Integer, ir.ac.fenvoro.uupr.models.data.ContentItem> {
    private final ir.ac.fenvoro.uupr.api.ApiService userWebservice;
    private final Executor executor;

    /**
     * guid and type are fixed for this factory's lifetime. Every CategoryDataSource built here
     * gets the same values, so a new query needs a new factory.
     */
    public ItemDataSourceFactory(ir.ac.fenvoro.uupr.api.ApiService userWebservice, String guid, ir.ac.fenvoro.uupr.paging.SearchType type, Executor executor) {
        super();
        this.userWebservice = userWebservice;
        this.guid = guid;
        this.type = type;
        this.executor = executor;
        liveData = new MutableLiveData<>();
    }

    private final String guid;
    private final ir.ac.fenvoro.uupr.paging.SearchType type;
    private final MutableLiveData<ir.ac.fenvoro.uupr.paging.CategoryDataSource> liveData;


    @Override
    public android.arch.paging.DataSource<Integer, ir.ac.fenvoro.uupr.models.data.ContentItem> create() {
        ir.ac.fenvoro.uupr.paging.CategoryDataSource userDataSource = new ir.ac.fenvoro.uupr.paging.CategoryDataSource(userWebservice, guid, type, executor);
        this.liveData.postValue(userDataSource);
        return userDataSource;

    }

    public final MutableLiveData<ir.ac.fenvoro.uupr.paging.CategoryDataSource> getLiveData() {
        return this.liveData;
    }
}

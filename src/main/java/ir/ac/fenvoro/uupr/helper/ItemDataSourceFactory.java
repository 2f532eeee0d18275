package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.o;

import java.util.concurrent.Executor;

public final class ItemDataSourceFactory extends android.arch.b.d_2.a_2<Integer, ir.ac.fenvoro.uupr.models.data.CategoryItem> {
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
        liveData = new o<>();
    }

    private final String guid;
    private final ir.ac.fenvoro.uupr.paging.SearchType type;
    private final o<ir.ac.fenvoro.uupr.paging.CategoryDataSource> liveData;


    @Override
    public android.arch.b.d_2<Integer, ir.ac.fenvoro.uupr.models.data.CategoryItem> a() {
        ir.ac.fenvoro.uupr.paging.CategoryDataSource userDataSource = new ir.ac.fenvoro.uupr.paging.CategoryDataSource(userWebservice, guid, type, executor);
        this.liveData.a(userDataSource);
        return userDataSource;

    }

    public final o<ir.ac.fenvoro.uupr.paging.CategoryDataSource> getLiveData() {
        return this.liveData;
    }
}

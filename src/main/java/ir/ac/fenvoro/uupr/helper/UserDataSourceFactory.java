package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

/**
 * Each a() call builds a fresh ItemDataSource and passes it to liveData.a. Holders of
 * getLiveData() can therefore reach the instance most recently built.
 */
public final class UserDataSourceFactory extends android.arch.paging.DataSource.Factory<Integer, ir.ac.fenvoro.uupr.models.data.ChannelItem> {
    private final ir.ac.fenvoro.uupr.api.ApiService userWebservice;
    private final Executor executor;

    public UserDataSourceFactory(ir.ac.fenvoro.uupr.api.ApiService userWebservice, Executor executor) {
        super();
        this.userWebservice = userWebservice;
        this.executor = executor;
        liveData = new MutableLiveData<>();
    }

    private final MutableLiveData<ir.ac.fenvoro.uupr.paging.ItemDataSource> liveData;


    @Override
    public android.arch.paging.DataSource<Integer, ir.ac.fenvoro.uupr.models.data.ChannelItem> create() {
        ir.ac.fenvoro.uupr.paging.ItemDataSource userDataSource = new ir.ac.fenvoro.uupr.paging.ItemDataSource(userWebservice, executor);
        this.liveData.postValue(userDataSource);
        return userDataSource;

    }

    public final MutableLiveData<ir.ac.fenvoro.uupr.paging.ItemDataSource> getLiveData() {
        return this.liveData;
    }
}

package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.o;

import java.util.concurrent.Executor;

/**
 * Each a() call builds a fresh ItemDataSource and passes it to liveData.a. Holders of
 * getLiveData() can therefore reach the instance most recently built.
 */
public final class UserDataSourceFactory extends android.arch.b.d_2.a_2<Integer, ir.ac.fenvoro.uupr.models.data.Item> {
    private final ir.ac.fenvoro.uupr.api.ApiService userWebservice;
    private final Executor executor;

    public UserDataSourceFactory(ir.ac.fenvoro.uupr.api.ApiService userWebservice, Executor executor) {
        super();
        this.userWebservice = userWebservice;
        this.executor = executor;
        liveData = new o<>();
    }

    private final o<ir.ac.fenvoro.uupr.paging.ItemDataSource> liveData;


    @Override
    public android.arch.b.d_2<Integer, ir.ac.fenvoro.uupr.models.data.Item> a() {
        ir.ac.fenvoro.uupr.paging.ItemDataSource userDataSource = new ir.ac.fenvoro.uupr.paging.ItemDataSource(userWebservice, executor);
        this.liveData.a(userDataSource);
        return userDataSource;

    }

    public final o<ir.ac.fenvoro.uupr.paging.ItemDataSource> getLiveData() {
        return this.liveData;
    }
}

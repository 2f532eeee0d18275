package ir.ac.fenvoro.uupr.helper;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.paging.ItemDataSource;

import java.util.concurrent.Executor;

/**
 * Each create() call builds a fresh ItemDataSource and passes it to liveData.postValue. Holders of
 * getLiveData() can therefore reach the instance most recently built.
 */
public final class ItemDataSourceFactory extends DataSource.Factory<Integer, ChannelItem> {
    private final ApiService webservice;
    private final Executor executor;

    public ItemDataSourceFactory(ApiService webservice, Executor executor) {
        super();
        this.webservice = webservice;
        this.executor = executor;
        liveData = new MutableLiveData<>();
    }

    private final MutableLiveData<ItemDataSource> liveData;


    @Override
    public DataSource<Integer, ChannelItem> create() {
        ItemDataSource dataSource = new ItemDataSource(webservice, executor);
        this.liveData.postValue(dataSource);
        return dataSource;

    }

    public final MutableLiveData<ItemDataSource> getLiveData() {
        return this.liveData;
    }
}

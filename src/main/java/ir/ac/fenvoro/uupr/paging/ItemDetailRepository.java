/*
 * Loads a single ChannelItem by id and returns LiveData that receives the item, or null when the
 * request fails or the reply has no body.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;

public class ItemDetailRepository {
    private final ApiService webService;

    public ItemDetailRepository(ApiService webService) {
        this.webService = webService;
    }

    public LiveData<ChannelItem> loadItem(String id) {
        MutableLiveData<ChannelItem> channelItem = new MutableLiveData<>();
        // Each call makes a new request and a new LiveData, so later loads do not affect earlier
        // observers; the returned LiveData stays empty until the callback runs.
        webService.getNews(id).enqueue(new Callback<ChannelItem>() {
            @Override
            public void onResponse(Call<ChannelItem> call, Response<ChannelItem> response) {
                channelItem.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ChannelItem> call, Throwable t) {
                channelItem.setValue(null);
            }
        });
        return channelItem;
    }

}

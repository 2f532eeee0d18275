/*
 * Fetches the category list once for each loadItems() call and exposes it as LiveData, where null
 * stands for a failed request.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.data.Category;

import java.util.List;

public class FeedRepository {


    private final ApiService webService;

    public FeedRepository(ApiService userWebservice) {
        this.webService = userWebservice;
    }

    public LiveData<List<Category>> loadItems() {
        MutableLiveData<List<Category>> liveData = new MutableLiveData<List<Category>>();

        webService.listCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Retrofit returns a null body for a non-2xx reply, so observers see null in that
                // case as well as on failure. setValue works here because Retrofit on Android
                // delivers callbacks on the main thread.
                liveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        return liveData;


    }


}

/*
 * Requests home page content for a list of tags and publishes the resulting ArticleResource, or
 * null on failure, through LiveData.
 */
package ir.ac.fenvoro.uupr.paging;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.data.ArticleResource;

import java.util.List;

public class TagRepository {

    private final ApiService webService;
    /**
     * One LiveData per repository: every loadTags call returns this same instance, so observers
     * see whichever response arrives last, even one from an earlier call.
     */
    private final MutableLiveData<ArticleResource> tags;

    public TagRepository(ApiService webService) {
        this.webService = webService;
        tags = new MutableLiveData<>();
    }

    public LiveData<ArticleResource> loadTags(List<String> tags) {
        webService.fetchHomePage(tags).enqueue(new Callback<ArticleResource>() {
            @Override
            public void onResponse(Call<ArticleResource> call, Response<ArticleResource> response) {
                // The parameter named tags hides the field, which is why the field is reached as
                // TagRepository.this.tags.
                TagRepository.this.tags.setValue(response.body());
            }

            @Override
            public void onFailure(Call<ArticleResource> call, Throwable t) {
                TagRepository.this.tags.setValue(null);
            }
        });
        return this.tags;
    }
}

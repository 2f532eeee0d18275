/*
 * Declares the server's GET endpoints for Retrofit. Each method returns a Call, and each path
 * placeholder is filled from the parameter annotated with the same name. Paged lists take page as
 * a long and size as an int.
 */
package ir.ac.fenvoro.uupr.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

import ir.ac.fenvoro.uupr.models.data.UpdateInfo;
import ir.ac.fenvoro.uupr.models.data.ArticleResource;
import ir.ac.fenvoro.uupr.models.data.Category;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

import java.util.List;

public interface ApiService {

    @GET("GetListCategories")
    Call<List<Category>> listCategories();

    @GET("GetAllNews/{page}/{size}")
    Call<List<ChannelItem>> listAllNews(@Path("page") long page, @Path("size") int size);

    @GET("GetNews/{guid}")
    Call<ChannelItem> getNews(@Path("guid") String guid);

    @GET("GetNewsOfCatOrSubCat/{guid}/{page}/{size}")
    Call<List<ContentItem>> listNewsOfCategory(@Path("guid") String guid, @Path("page") long page, @Path("size") int size);

    /**
     * Retrofit repeats a List query parameter once per element, so two categories give
     * list=a&list=b.
     */
    @GET("GetAppHomePage")
    Call<ArticleResource> fetchHomePage(@Query("list") List<String> categories);

    /**
     * The version string fills the segment before the trailing slash.
     */
    @GET("ApkVersionChanged/{version}/")
    Call<UpdateInfo> checkApkVersion(@Path("version") String version);

    /**
     * The query is bound to the last path segment, though it is the first parameter.
     */
    @GET("searchnews/{page}/{size}/{query}")
    Call<List<ContentItem>> searchNews(@Path("query") String query, @Path("page") long page, @Path("size") int size);
}

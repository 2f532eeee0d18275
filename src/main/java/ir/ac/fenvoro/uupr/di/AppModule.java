/*
 * Builds the app's shared objects: a single-thread executor, a Gson, a Retrofit client wired to
 * that Gson, the ApiService made from it, a Room database of saved articles with its DAO, and the
 * repositories and paged-list factories built on these. Each method takes its inputs as
 * parameters, so objects flow from Gson to Retrofit to ApiService to the network-backed
 * repositories, and from Application to database to DAO to LocalItemStore. No method caches its
 * result; each call creates a fresh object.
 */
package ir.ac.fenvoro.uupr.di;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.db.SavedArticleDao;
import ir.ac.fenvoro.uupr.db.SavedArticleDatabase;
import ir.ac.fenvoro.uupr.paging.FeedRepository;
import ir.ac.fenvoro.uupr.paging.ItemDetailRepository;
import ir.ac.fenvoro.uupr.paging.ItemRepository;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;
import ir.ac.fenvoro.uupr.paging.SearchPagedListFactory;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;
import ir.ac.fenvoro.uupr.paging.TagRepository;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppModule {

    /**
     * Every call creates a new executor with one worker thread, so tasks given to one such
     * executor run one at a time in submission order. Objects holding different executor instances
     * do not share that ordering.
     */
    Executor provideExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    Gson provideGson() {
        // Builds a Gson with GsonBuilder defaults, which is the same as a plain new Gson().
        return new GsonBuilder()
                .create();
    }

    /**
     * The base URL must end in "/" or Retrofit rejects it. Relative ApiService paths resolve under
     * api/v1/.
     * The system property news.api.url points the app at another server.
     */
    Retrofit provideRetrofit(Gson gson) {
        // The Gson converter encodes and decodes ApiService request and response bodies with the
        // injected Gson, so that Gson's settings apply to those bodies.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(System.getProperty("news.api.url", "http://news-api.example/api/v1/"))
                .build();
    }

    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    FeedRepository provideRemoteDataSource(ApiService apiService) {
        return new FeedRepository(apiService);
    }

    LocalItemStore provideSavedNewsRepository(SavedArticleDao savedArticleDao, Executor executor) {
        return new LocalItemStore(savedArticleDao, executor);
    }

    TagRepository provideFrontpageRepository(ApiService apiService) {
        return new TagRepository(apiService);
    }

    ItemDetailRepository provideArticleRepository(ApiService apiService) {
        return new ItemDetailRepository(apiService);
    }

    ItemRepository provideChannelRepository(ApiService apiService, Executor executor) {
        return new ItemRepository(apiService, executor);
    }

    SearchPagedListFactory provideSearchRepository(ApiService apiService, Executor executor) {
        return new SearchPagedListFactory(apiService, executor);
    }

    SubcategoryPagedListFactory provideSubcategoryRepository(ApiService apiService, Executor executor){
        return new SubcategoryPagedListFactory(apiService, executor);
    }

    SavedArticleDatabase provideSavedArticleDatabase(Application application) {
        // Each call builds a new Room handle to the same SavedNews.db file, so callers that need
        // one shared database must keep a single instance.
        return Room.databaseBuilder(application, SavedArticleDatabase.class, "SavedNews.db").build();
    }

    SavedArticleDao provideSavedArticleDao(SavedArticleDatabase savedArticleDatabase) {
        return savedArticleDatabase.getSavedArticleDao();
    }

}

/*
 * Builds the app's object graph from providers. ComponentBuilder takes the Application, supplies a
 * default AppModule and creates the component. Its initialize method chains factories from Gson
 * and Retrofit through ApiService, the repositories and the saved-article database, ending in one
 * ViewModelFactory backed by a map of seven view-model providers. inject(App) gives the app a
 * dispatching injector keyed by three activity classes, and each activity's subcomponent passes on
 * the shared ViewModelFactory. MainActivity's subcomponent also passes on the ApiService and a
 * second dispatching injector keyed by four fragment classes, whose subcomponents inject the same
 * factory.
 */
package ir.ac.fenvoro.uupr.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import ir.ac.fenvoro.uupr.App;
import ir.ac.fenvoro.uupr.AppInjector;
import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.db.SavedArticleDao;
import ir.ac.fenvoro.uupr.db.SavedArticleDatabase;
import ir.ac.fenvoro.uupr.details.DetailsActivity;
import ir.ac.fenvoro.uupr.details.DetailsViewModelFactoryBinder;
import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.main.MainActivityFields;
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragment;
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragmentViewModelInjector;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragmentViewModelInjector;
import ir.ac.fenvoro.uupr.main.fragments.SearchFragment;
import ir.ac.fenvoro.uupr.main.fragments.SearchFragmentViewModelInjector;
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragment;
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragmentViewModelInjector;
import ir.ac.fenvoro.uupr.models.CategoriesViewModel;
import ir.ac.fenvoro.uupr.models.CategoriesViewModel_Factory;
import ir.ac.fenvoro.uupr.models.ChannelViewModel;
import ir.ac.fenvoro.uupr.models.ChannelViewModel_Factory;
import ir.ac.fenvoro.uupr.models.FrontpageViewModel;
import ir.ac.fenvoro.uupr.models.FrontpageViewModel_Factory;
import ir.ac.fenvoro.uupr.models.NewsViewModel;
import ir.ac.fenvoro.uupr.models.NewsViewModelFactory;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModelFactory;
import ir.ac.fenvoro.uupr.models.SearchViewModel;
import ir.ac.fenvoro.uupr.models.SearchViewModelFactory;
import ir.ac.fenvoro.uupr.models.SubCategoryViewModel;
import ir.ac.fenvoro.uupr.models.SubCategoryViewModelFactory;
import ir.ac.fenvoro.uupr.models.ViewModelFactory;
import ir.ac.fenvoro.uupr.models.ViewModelFactory_Factory;
import ir.ac.fenvoro.uupr.paging.FeedRepository;
import ir.ac.fenvoro.uupr.paging.ItemDetailRepository;
import ir.ac.fenvoro.uupr.paging.ItemRepository;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;
import ir.ac.fenvoro.uupr.paging.SearchPagedListFactory;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;
import ir.ac.fenvoro.uupr.paging.TagRepository;
import ir.ac.fenvoro.uupr.savednews.SavedNewsActivity;
import ir.ac.fenvoro.uupr.savednews.SavedNewsViewModelFactoryBinder;

import java.util.Map;

import javax.inject.Provider;

/**
 * Every provider field is assigned once in initialize, from the constructor, and then only read.
 * The inner subcomponent classes read these fields through DaggerAppComponent.this, so they share
 * the parent's scoped instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get() on this and the next two providers returns a brand-new builder. Because of that, no
   * builder state carries over from one activity injection to the next.
   */
  private Provider<MainActivityModule.MainActivitySubcomponent.Builder> mainActivityProvider;

  private Provider<SavedNewsModule.SavedNewsSubcomponent.Builder> savedNewsActivityProvider;

  private Provider<DetailsModule.DetailsSubcomponent.Builder> detailsActivityProvider;

  /**
   * This field and retrofitProvider, executorProvider and the view-model factories are kept
   * without DoubleCheck. Any reuse of their results is left to the factory classes themselves.
   */
  private GsonFactory gsonProvider;

  private RetrofitFactory retrofitProvider;

  /**
   * One ApiService serves the remote, frontpage, article, subcategory, search and channel
   * repositories. It is also set directly on MainActivity.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<FeedRepository> remoteDataSourceProvider;

  private CategoriesViewModel_Factory categoriesViewModelProvider;

  private Provider<TagRepository> frontpageRepositoryProvider;

  private FrontpageViewModel_Factory frontpageViewModelProvider;

  /**
   * Wraps the Application passed to the builder, so every get() returns that same object.
   */
  private Provider<Application> applicationProvider;

  private Provider<SavedArticleDatabase> savedArticleDatabaseProvider;

  private Provider<SavedArticleDao> savedArticleDaoProvider;

  /**
   * One executor provider is passed to the saved-news, subcategory, search and channel
   * repositories.
   */
  private ExecutorFactory executorProvider;

  private Provider<LocalItemStore> savedNewsRepositoryProvider;

  private SavedArticlesViewModelFactory savedArticlesViewModelProvider;

  private Provider<ItemDetailRepository> articleRepositoryProvider;

  private NewsViewModelFactory newsViewModelProvider;

  private Provider<SubcategoryPagedListFactory> subCategoryRepositoryProvider;

  private SubCategoryViewModelFactory subCategoryViewModelProvider;

  private Provider<SearchPagedListFactory> searchRepositoryProvider;

  private SearchViewModelFactory searchViewModelProvider;

  private Provider<ItemRepository> channelRepositoryProvider;

  private ChannelViewModel_Factory channelViewModelProvider;

  /**
   * Maps each of the seven view-model classes to the provider that creates it. ViewModelFactory
   * receives this map and picks its entries by class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelMapProvider;

  /**
   * Scoped with DoubleCheck, so every activity and fragment injected through this component
   * receives the same ViewModelFactory object.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only reachable through ComponentBuilder.build, which has already checked that the application
   * was set and filled in appModule.
   */
  private DaggerAppComponent(ComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Callers must pass an Application through application(...) before build(), or build throws
   * IllegalStateException.
   */
  public static AppComponent.AppComponentBuilder newAppComponentBuilder() {
    return new ComponentBuilder();
  }

  // Scoped bindings are wrapped in DoubleCheck so each instance is created only once.
  @SuppressWarnings("unchecked")
  private void initialize(final ComponentBuilder builder) {
    // The anonymous providers refer to inner builder classes. Those builders can therefore reach
    // this component's fields at injection time instead of copying them.
    this.mainActivityProvider = new Provider<MainActivityModule.MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivityModule.MainActivitySubcomponent.Builder get() {
        return new MainSubcomponentBuilderImpl();
      }
    };
    this.savedNewsActivityProvider =
        new Provider<SavedNewsModule.SavedNewsSubcomponent.Builder>() {
          @Override
          public SavedNewsModule.SavedNewsSubcomponent.Builder get() {
            return new SavedNewsSubcomponentBuilderImpl();
          }
        };
    this.detailsActivityProvider =
        new Provider<DetailsModule.DetailsSubcomponent.Builder>() {
          @Override
          public DetailsModule.DetailsSubcomponent.Builder get() {
            return new DetailsSubcomponentBuilderImpl();
          }
        };
    // The order of these assignments matters. Each create call captures the provider references it
    // is handed at that moment. If, for example, retrofitProvider were created before gsonProvider
    // was assigned, it would capture null.
    this.gsonProvider = GsonFactory.create(builder.appModule);
    this.retrofitProvider = RetrofitFactory.create(builder.appModule, gsonProvider);
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.appModule, retrofitProvider));
    this.remoteDataSourceProvider = DoubleCheck.provider(RemoteDataSourceFactory.create(builder.appModule, apiServiceProvider));
    // View-model factories are not scoped, so the component does not cache the view models they
    // produce; only the repositories behind them are shared.
    this.categoriesViewModelProvider = CategoriesViewModel_Factory.create(remoteDataSourceProvider);
    this.frontpageRepositoryProvider = DoubleCheck.provider(FrontpageRepositoryFactory.create(builder.appModule, apiServiceProvider));
    this.frontpageViewModelProvider = FrontpageViewModel_Factory.create(frontpageRepositoryProvider);
    // Must come before savedArticleDatabaseProvider, which captures it. The database then depends
    // on the Application, the DAO on the database, and the saved-news repository on the DAO.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.savedArticleDatabaseProvider = DoubleCheck.provider(SavedArticleDatabaseFactory.create(builder.appModule, applicationProvider));
    this.savedArticleDaoProvider = DoubleCheck.provider(SavedArticleDaoFactory.create(builder.appModule, savedArticleDatabaseProvider));
    this.executorProvider = ExecutorFactory.create(builder.appModule);
    // The only repository that needs the DAO. It also uses the shared executor.
    this.savedNewsRepositoryProvider = DoubleCheck.provider(SavedNewsRepositoryFactory.create(builder.appModule, savedArticleDaoProvider, executorProvider));
    this.savedArticlesViewModelProvider = SavedArticlesViewModelFactory.create(savedNewsRepositoryProvider);
    this.articleRepositoryProvider = DoubleCheck.provider(ArticleRepositoryFactory.create(builder.appModule, apiServiceProvider));
    this.newsViewModelProvider = NewsViewModelFactory.create(articleRepositoryProvider);
    this.subCategoryRepositoryProvider = DoubleCheck.provider(SubcategoryRepositoryFactory.create(builder.appModule, apiServiceProvider, executorProvider));
    this.subCategoryViewModelProvider = SubCategoryViewModelFactory.create(subCategoryRepositoryProvider);
    this.searchRepositoryProvider = DoubleCheck.provider(SearchRepositoryFactory.create(builder.appModule, apiServiceProvider, executorProvider));
    this.searchViewModelProvider = SearchViewModelFactory.create(searchRepositoryProvider);
    this.channelRepositoryProvider = DoubleCheck.provider(ChannelRepositoryFactory.create(builder.appModule, apiServiceProvider, executorProvider));
    this.channelViewModelProvider = ChannelViewModel_Factory.create(channelRepositoryProvider);
    // The raw (Provider) casts are needed because each factory is a Provider of its own view-model
    // type, and Java generics do not treat that as a Provider<ViewModel>. This is what the
    // unchecked-warning suppression covers. The 7 passed to builder matches the seven put calls.
    this.viewModelMapProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
            .put(CategoriesViewModel.class, (Provider) categoriesViewModelProvider)
            .put(FrontpageViewModel.class, (Provider) frontpageViewModelProvider)
            .put(SavedArticlesViewModel.class, (Provider) savedArticlesViewModelProvider)
            .put(NewsViewModel.class, (Provider) newsViewModelProvider)
            .put(SubCategoryViewModel.class, (Provider) subCategoryViewModelProvider)
            .put(SearchViewModel.class, (Provider) searchViewModelProvider)
            .put(ChannelViewModel.class, (Provider) channelViewModelProvider)
            .build();
    // Created last because it captures viewModelMapProvider, which in turn captures all seven
    // view-model factories above.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
  }

  /**
   * The single entry point for the application object. It must run before any activity asks the
   * App for its injector.
   */
  @Override
  public void inject(App arg0) {
    injectApplication(arg0);
  }

  /**
   * Returns the instance so the call can be chained; inject(App) ignores the result.
   */
  private App injectApplication(App instance) {
    // Builds a fresh dispatching injector on every call. The map inside it holds providers rather
    // than builders, so nothing is created until an activity is actually dispatched.
    AppInjector.setActivityInjector(instance, activityInjector());
    return instance;
  }

  /**
   * Three keys, one per activity. An Activity whose class is not among them finds no factory in
   * this map.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      injectorMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(3)
        .put(MainActivity.class, (Provider) mainActivityProvider)
        .put(SavedNewsActivity.class, (Provider) savedNewsActivityProvider)
        .put(DetailsActivity.class, (Provider) detailsActivityProvider)
        .build();
  }

  /**
   * The dispatching injector looks up the activity's class in this map, gets a new builder from
   * its provider, then has that builder seed the instance and build a subcomponent.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Holds the activity only so that build can confirm seedInstance ran. seedInstance already
   * rejects null, so the exception in build fires only when seedInstance was never called.
   */
  private final class DetailsSubcomponentBuilderImpl
      extends DetailsModule.DetailsSubcomponent.Builder {
    private DetailsActivity detailsActivity;

    @Override
    public void seedInstance(DetailsActivity arg0) {
      this.detailsActivity = Preconditions.checkNotNull(arg0);
    }

    /**
     * A builder that was never seeded fails here, with the activity's class name in the message.
     */
    @Override
    public DetailsModule.DetailsSubcomponent build() {
      if (detailsActivity == null) {
        throw new IllegalStateException(DetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailsSubcomponentImpl(this);
    }
  }

  /**
   * Keeps nothing from the builder. Everything it injects comes from the enclosing component.
   */
  private final class DetailsSubcomponentImpl implements DetailsModule.DetailsSubcomponent {
    private DetailsSubcomponentImpl(DetailsSubcomponentBuilderImpl builder) {}

    @Override
    public void inject(DetailsActivity arg0) {
      injectDetails(arg0);
    }

    /**
     * Reads the scoped factory at injection time, so the activity receives the same
     * ViewModelFactory as every other screen.
     */
    private DetailsActivity injectDetails(DetailsActivity instance) {
      DetailsViewModelFactoryBinder.setViewModelFactory(
          instance,
          DaggerAppComponent.this.viewModelFactoryProvider.get()
      );
      return instance;
    }
  }

  /**
   * Same contract as the details builder: seedInstance rejects null, and build rejects a builder
   * that was never seeded.
   */
  private final class SavedNewsSubcomponentBuilderImpl
      extends SavedNewsModule.SavedNewsSubcomponent.Builder {
    private SavedNewsActivity savedNewsActivity;

    @Override
    public void seedInstance(SavedNewsActivity arg0) {
      this.savedNewsActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SavedNewsModule.SavedNewsSubcomponent build() {
      if (savedNewsActivity == null) {
        throw new IllegalStateException(
            SavedNewsActivity.class.getCanonicalName() + " must be set");
      }
      return new SavedNewsSubcomponentImpl(this);
    }
  }

  /**
   * Keeps nothing from the builder; the factory it hands over comes from the parent component.
   */
  private final class SavedNewsSubcomponentImpl
      implements SavedNewsModule.SavedNewsSubcomponent {
    private SavedNewsSubcomponentImpl(SavedNewsSubcomponentBuilderImpl builder) {}

    @Override
    public void inject(SavedNewsActivity arg0) {
      injectSavedNews(arg0);
    }

    private SavedNewsActivity injectSavedNews(SavedNewsActivity instance) {
      SavedNewsViewModelFactoryBinder.setViewModelFactory(
          instance,
          DaggerAppComponent.this.viewModelFactoryProvider.get()
      );
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the other builders. The subcomponent it returns carries its
   * own fragment providers.
   */
  private final class MainSubcomponentBuilderImpl extends MainActivityModule.MainActivitySubcomponent.Builder {
    private MainActivity mainActivity;

    @Override
    public void seedInstance(MainActivity arg0) {
      this.mainActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MainActivityModule.MainActivitySubcomponent build() {
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainSubcomponentImpl(this);
    }
  }

  /**
   * Adds a second level of injection: the fragment subcomponents are inner classes here, so a
   * fragment can only be injected through the dispatching injector handed to MainActivity.
   */
  private final class MainSubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
    private Provider<FrontpageFragmentModule.FrontpageFragmentSubcomponent.Builder>
        frontpageBuilderProvider;

    private Provider<SubcategoryFragmentModule.SubcategoryFragmentSubcomponent.Builder>
        subcategoryBuilderProvider;

    private Provider<SearchFragmentModule.SearchFragmentSubcomponent.Builder>
        searchBuilderProvider;

    private Provider<ChannelFragmentModule.ChannelFragmentSubcomponent.Builder>
        channelBuilderProvider;

    /**
     * The constructor only delegates to initialize, which must run before
     * mapOfClassOfAndProviderOfFactoryOf reads the four provider fields.
     */
    @SuppressWarnings("unchecked")
    private MainSubcomponentImpl(MainSubcomponentBuilderImpl builder) {

      initialize(builder);
    }

    /**
     * Four fragment keys. The raw casts play the same role as in the activity map, widening each
     * typed builder provider to the map's value type.
     */
    private Map<Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>
        mapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>
          newMapBuilder(4)
              .put(FrontpageFragment.class, (Provider) frontpageBuilderProvider)
              .put(SubcategoryFragment.class, (Provider) subcategoryBuilderProvider)
              .put(SearchFragment.class, (Provider) searchBuilderProvider)
              .put(ChannelFragment.class, (Provider) channelBuilderProvider)
              .build();
    }

    /**
     * Rebuilt on every call, and each call to injectMain gets its own instance.
     */
    private DispatchingAndroidInjector<Fragment>
        dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Each provider returns a new fragment builder per get(), so each fragment injection starts
     * from an empty builder.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainSubcomponentBuilderImpl builder) {
      this.frontpageBuilderProvider =
          new Provider<FrontpageFragmentModule.FrontpageFragmentSubcomponent.Builder>() {
            @Override
            public FrontpageFragmentModule.FrontpageFragmentSubcomponent.Builder get() {
              return new FrontpageFragmentSubcomponentBuilderImpl();
            }
          };
      this.subcategoryBuilderProvider =
          new Provider<SubcategoryFragmentModule.SubcategoryFragmentSubcomponent.Builder>() {
            @Override
            public SubcategoryFragmentModule.SubcategoryFragmentSubcomponent.Builder get() {
              return new SubcategoryFragmentSubcomponentBuilderImpl();
            }
          };
      this.searchBuilderProvider =
          new Provider<SearchFragmentModule.SearchFragmentSubcomponent.Builder>() {
            @Override
            public SearchFragmentModule.SearchFragmentSubcomponent.Builder get() {
              return new SearchFragmentSubcomponentBuilderImpl();
            }
          };
      this.channelBuilderProvider =
          new Provider<ChannelFragmentModule.ChannelFragmentSubcomponent.Builder>() {
            @Override
            public ChannelFragmentModule.ChannelFragmentSubcomponent.Builder get() {
              return new ChannelFragmentSubcomponentBuilderImpl();
            }
          };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMain(arg0);
    }

    /**
     * Sets three fields through MainActivityFields: the shared ApiService, a fresh fragment
     * dispatching injector, and the shared ViewModelFactory.
     */
    private MainActivity injectMain(MainActivity instance) {
      MainActivityFields.setWebservice(instance, DaggerAppComponent.this.apiServiceProvider.get());
      // Gives MainActivity the means to inject its fragments. Fragments are dispatched only
      // through this injector, not through the App's activity injector.
      MainActivityFields.setDispatchingAndroidInjector(instance, dispatchingAndroidInjector());
      MainActivityFields.setViewModelFactory(instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The seeded fragment is stored only for the null check in build.
     */
    private final class FrontpageFragmentSubcomponentBuilderImpl
        extends FrontpageFragmentModule.FrontpageFragmentSubcomponent.Builder {
      private FrontpageFragment frontpageFragment;

      @Override
      public void seedInstance(FrontpageFragment arg0) {
        this.frontpageFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public FrontpageFragmentModule.FrontpageFragmentSubcomponent build() {
        if (frontpageFragment == null) {
          throw new IllegalStateException(
              FrontpageFragment.class.getCanonicalName() + " must be set");
        }
        return new FrontpageFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Keeps nothing from its builder; it passes on only the parent component's factory.
     */
    private final class FrontpageFragmentSubcomponentImpl
        implements FrontpageFragmentModule.FrontpageFragmentSubcomponent {
      private FrontpageFragmentSubcomponentImpl(FrontpageFragmentSubcomponentBuilderImpl builder) {}

      @Override
      public void inject(FrontpageFragment arg0) {
        injectFrontpage(arg0);
      }

      /**
       * Hands the factory to FrontpageFragmentViewModelInjector instead of setting a field
       * directly.
       */
      private FrontpageFragment injectFrontpage(FrontpageFragment instance) {
        FrontpageFragmentViewModelInjector.injectFrontpageFragment(
            instance,
            DaggerAppComponent.this.viewModelFactoryProvider.get()
        );
        return instance;
      }
    }

    /**
     * Same contract: seedInstance rejects null and build rejects an unseeded builder.
     */
    private final class SubcategoryFragmentSubcomponentBuilderImpl
        extends SubcategoryFragmentModule.SubcategoryFragmentSubcomponent.Builder {
      private SubcategoryFragment subcategoryFragment;

      @Override
      public void seedInstance(SubcategoryFragment arg0) {
        this.subcategoryFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public SubcategoryFragmentModule.SubcategoryFragmentSubcomponent build() {
        if (subcategoryFragment == null) {
          throw new IllegalStateException(
              SubcategoryFragment.class.getCanonicalName() + " must be set");
        }
        return new SubcategoryFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Keeps nothing from its builder; the shared factory comes from the outer component.
     */
    private final class SubcategoryFragmentSubcomponentImpl
        implements SubcategoryFragmentModule.SubcategoryFragmentSubcomponent {
      private SubcategoryFragmentSubcomponentImpl(
          SubcategoryFragmentSubcomponentBuilderImpl builder) {}

      @Override
      public void inject(SubcategoryFragment arg0) {
        injectSubcategory(arg0);
      }

      private SubcategoryFragment injectSubcategory(SubcategoryFragment instance) {
        SubcategoryFragmentViewModelInjector.injectSubcategoryFragment(
            instance,
            DaggerAppComponent.this.viewModelFactoryProvider.get()
        );
        return instance;
      }
    }

    /**
     * Same contract: seedInstance rejects null and build rejects an unseeded builder.
     */
    private final class SearchFragmentSubcomponentBuilderImpl
        extends SearchFragmentModule.SearchFragmentSubcomponent.Builder {
      private SearchFragment searchFragment;

      @Override
      public void seedInstance(SearchFragment arg0) {
        this.searchFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public SearchFragmentModule.SearchFragmentSubcomponent build() {
        if (searchFragment == null) {
          throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
        }
        return new SearchFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Keeps nothing from its builder; it uses only the outer component's scoped factory.
     */
    private final class SearchFragmentSubcomponentImpl
        implements SearchFragmentModule.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilderImpl builder) {}

      @Override
      public void inject(SearchFragment arg0) {
        injectSearch(arg0);
      }

      private SearchFragment injectSearch(SearchFragment instance) {
        SearchFragmentViewModelInjector.injectSearchFragment(
            instance,
            DaggerAppComponent.this.viewModelFactoryProvider.get()
        );
        return instance;
      }
    }

    /**
     * Same contract: seedInstance rejects null and build rejects an unseeded builder.
     */
    private final class ChannelFragmentSubcomponentBuilderImpl
        extends ChannelFragmentModule.ChannelFragmentSubcomponent.Builder {
      private ChannelFragment channelFragment;

      @Override
      public void seedInstance(ChannelFragment arg0) {
        this.channelFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public ChannelFragmentModule.ChannelFragmentSubcomponent build() {
        if (channelFragment == null) {
          throw new IllegalStateException(ChannelFragment.class.getCanonicalName() + " must be set");
        }
        return new ChannelFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Keeps nothing from its builder; like its siblings, it passes on only the shared
     * ViewModelFactory.
     */
    private final class ChannelFragmentSubcomponentImpl
        implements ChannelFragmentModule.ChannelFragmentSubcomponent {
      private ChannelFragmentSubcomponentImpl(ChannelFragmentSubcomponentBuilderImpl builder) {}

      @Override
      public void inject(ChannelFragment arg0) {
        injectChannel(arg0);
      }

      private ChannelFragment injectChannel(ChannelFragment instance) {
        ChannelFragmentViewModelInjector.injectChannelFragment(
            instance,
            DaggerAppComponent.this.viewModelFactoryProvider.get()
        );
        return instance;
      }
    }
  }

  /**
   * Collects what the component needs before it is created. Only the Application is set from
   * outside, while appModule is either left null and defaulted in build or stays as previously
   * set.
   */
  private static final class ComponentBuilder implements AppComponent.AppComponentBuilder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent.AppComponentBuilder application(Application application) {
      return setApplication(application);
    }

    /**
     * Checks run in a set order: a missing AppModule is replaced with a new one, but a missing
     * Application throws IllegalStateException.
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null through checkNotNull and returns this, so calls can be chained before build().
     */
    public ComponentBuilder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}

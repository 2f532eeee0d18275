package ir.ac.fenvoro.uupr.di2;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() builds a new SubcategoryPagedListFactory. If executorProvider creates an executor per
 * call, each instance gets its own worker thread.
 */
public final class ArticleRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Executor> executorProvider;

  public ArticleRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.executorProvider = executorProvider;
  }

  public SubcategoryPagedListFactory provideInstance() {
    return proxyProvideArticleRepository(module, apiServiceProvider, executorProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ArticleRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    return new ArticleRepositoryFactory(module, apiServiceProvider, executorProvider);
  }

  public static SubcategoryPagedListFactory proxyProvideArticleRepository(
          AppModule instance,
          ApiService apiService,
          Executor executor) {
    // A null from provideArticleRepository becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
            instance.provideArticleRepository(apiService, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SubcategoryPagedListFactory proxyProvideArticleRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    // Arguments are evaluated left to right, so ApiService is resolved before the Executor.
    return proxyProvideArticleRepository(instance, apiServiceProvider.get(), executorProvider.get());
  }
}

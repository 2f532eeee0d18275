/*
 * Supplies ItemDetailRepository objects for injection by way of
 * AppModule.provideArticleRepository, which wraps an ApiService in a new repository. A call to
 * get() passes through provideInstance to the static proxy overload that takes the Provider; that
 * overload resolves ApiService and hands it to the overload that calls the module and rejects a
 * null result. The module and provider are final and set only by the constructor or create.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.ItemDetailRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves ApiService from its provider and builds a new ItemDetailRepository.
 * Instances are never reused across calls.
 */
public final class ArticleRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ArticleRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public ItemDetailRepository provideInstance() {
    // Passes the provider itself rather than an ApiService, so the ApiService is resolved anew on
    // each call instead of once at construction.
    return proxyProvideArticleRepository(module, apiServiceProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ArticleRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    return new ArticleRepositoryFactory(module, apiServiceProvider);
  }

  public static ItemDetailRepository proxyProvideArticleRepository(
          AppModule instance,
          ApiService apiService) {
    // A null from provideArticleRepository throws NullPointerException here rather than later
    // at the injection site.
    return Preconditions.checkNotNull(
            instance.provideArticleRepository(apiService),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ItemDetailRepository proxyProvideArticleRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider) {
    return proxyProvideArticleRepository(instance, apiServiceProvider.get());
  }
}

/*
 * Supplies TagRepository objects for injection through AppModule.provideFrontpageRepository, which
 * builds a new TagRepository around an ApiService. A call to get() goes to provideInstance and
 * then to the static proxy overload that takes the Provider; that overload calls get() on it and
 * forwards the ApiService to the overload that invokes the module and rejects a null result. Both
 * fields are final and set only by the constructor or create.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.TagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves ApiService from its provider and builds a new TagRepository. Instances are
 * not shared between callers.
 */
public final class FrontpageRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  public FrontpageRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public TagRepository provideInstance() {
    return proxyProvideFrontpageRepository(module, apiServiceProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static FrontpageRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    return new FrontpageRepositoryFactory(module, apiServiceProvider);
  }

  public static TagRepository proxyProvideFrontpageRepository(
          AppModule instance,
          ApiService apiService) {
    // A null from provideFrontpageRepository throws NullPointerException here rather than later at
    // the injection site.
    return Preconditions.checkNotNull(
            instance.provideFrontpageRepository(apiService),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TagRepository proxyProvideFrontpageRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider) {
    // If the provider is an ApiServiceFactory, each call here also builds a new Retrofit and
    // ApiService before the repository is made.
    return proxyProvideFrontpageRepository(instance, apiServiceProvider.get());
  }
}

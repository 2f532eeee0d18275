/*
 * Supplies SearchPagedListFactory instances for injection. An ApiService and an Executor are
 * pulled from their providers and handed to AppModule.provideSearchRepository, which builds the
 * paged-list factory from them. Calls flow from get through provideInstance and the
 * Provider-taking proxy to the value-taking proxy, which null-checks the module's result. The
 * constructor and create only store the providers, and nothing is resolved or cached until get
 * runs.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.SearchPagedListFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Executor> executorProvider;

  public SearchRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.executorProvider = executorProvider;
  }

  public SearchPagedListFactory provideInstance() {
    return proxyProvideSearchRepository(module, apiServiceProvider, executorProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static SearchRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    return new SearchRepositoryFactory(module, apiServiceProvider, executorProvider);
  }

  public static SearchPagedListFactory proxyProvideSearchRepository(
          AppModule instance,
          ApiService apiService,
          Executor executor) {
    return Preconditions.checkNotNull(
            instance.provideSearchRepository(apiService, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchPagedListFactory proxyProvideSearchRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    // Both providers are queried on every call, ApiService first, so each result is built with the
    // dependencies those providers return at that moment.
    return proxyProvideSearchRepository(instance, apiServiceProvider.get(), executorProvider.get());
  }
}

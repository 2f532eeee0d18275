/*
 * Supplies FeedRepository instances for injection by resolving an ApiService from its provider and
 * passing it to AppModule.provideRemoteDataSource, which wraps it in a new FeedRepository. The
 * constructor and create only store the module and provider, so resolution waits until get runs. A
 * null from the module becomes a NullPointerException before it reaches the caller.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.FeedRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteDataSourceFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  public RemoteDataSourceFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public FeedRepository provideInstance() {
    return proxyProvideRemoteDataSource(module, apiServiceProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static RemoteDataSourceFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    return new RemoteDataSourceFactory(module, apiServiceProvider);
  }

  public static FeedRepository proxyProvideRemoteDataSource(
          AppModule instance,
          ApiService apiService) {
    return Preconditions.checkNotNull(
            instance.provideRemoteDataSource(apiService),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeedRepository proxyProvideRemoteDataSource(
          AppModule instance,
          Provider<ApiService> apiServiceProvider) {
    // The provider is queried on every call, so each repository gets whatever ApiService the
    // provider hands out at that moment.
    return proxyProvideRemoteDataSource(instance, apiServiceProvider.get());
  }
}

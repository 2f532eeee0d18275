/*
 * Supplies ItemRepository instances by pulling an ApiService and an Executor from their providers
 * and passing both to AppModule.provideChannelRepository. get, provideInstance and the static
 * Provider-taking proxy form one path: the providers are resolved, then the value-taking proxy
 * calls the module and rejects a null result. create and the constructor only store the module and
 * providers, so no dependency is resolved until get runs.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.ItemRepository;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Executor> executorProvider;

  public ChannelRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.executorProvider = executorProvider;
  }

  public ItemRepository provideInstance() {
    return proxyProvideChannelRepository(module, apiServiceProvider, executorProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ChannelRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    return new ChannelRepositoryFactory(module, apiServiceProvider, executorProvider);
  }

  public static ItemRepository proxyProvideChannelRepository(
          AppModule instance,
          ApiService apiService,
          Executor executor) {
    return Preconditions.checkNotNull(
            instance.provideChannelRepository(apiService, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ItemRepository proxyProvideChannelRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    // Java evaluates arguments left to right, so the ApiService is resolved before the Executor.
    // If resolving either one throws, the module is never called.
    return proxyProvideChannelRepository(instance, apiServiceProvider.get(), executorProvider.get());
  }
}

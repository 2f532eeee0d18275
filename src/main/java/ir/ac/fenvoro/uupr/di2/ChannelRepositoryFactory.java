package ir.ac.fenvoro.uupr.di2;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.TagRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves ApiService from its provider and builds a new TagRepository. Instances are
 * not shared between callers.
 */
public final class ChannelRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ChannelRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public TagRepository provideInstance() {
    return proxyProvideChannelRepository(module, apiServiceProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ChannelRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider) {
    return new ChannelRepositoryFactory(module, apiServiceProvider);
  }

  public static TagRepository proxyProvideChannelRepository(
          AppModule instance,
          ApiService apiService) {
    // A null from provideChannelRepository throws NullPointerException here rather than later at
    // the injection site.
    return Preconditions.checkNotNull(
            instance.provideChannelRepository(apiService),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TagRepository proxyProvideChannelRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider) {
    return proxyProvideChannelRepository(instance, apiServiceProvider.get());
  }
}

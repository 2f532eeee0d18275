/*
 * Supplies ApiService instances for injection by getting a Retrofit from its provider and passing
 * it to AppModule.provideApiService, which builds the interface implementation with
 * retrofit.create. get and provideInstance lead to the Provider-taking proxy, which resolves the
 * Retrofit and then hands off to the Retrofit-taking proxy for the null check. Nothing is cached,
 * so each get repeats the whole chain.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(
          AppModule module,
          Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService provideInstance() {
    return proxyProvideApiService(module, retrofitProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ApiServiceFactory create(
          AppModule module,
          Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService proxyProvideApiService(
          AppModule instance,
          Retrofit retrofit) {
    return Preconditions.checkNotNull(
            instance.provideApiService(retrofit),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiService proxyProvideApiService(
          AppModule instance,
          Provider<Retrofit> retrofitProvider) {
    // retrofitProvider.get() runs on every call, so that provider alone decides whether Retrofit
    // instances are shared.
    return proxyProvideApiService(instance, retrofitProvider.get());
  }
}

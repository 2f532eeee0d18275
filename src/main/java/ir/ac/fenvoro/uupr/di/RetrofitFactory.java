/*
 * Supplies Retrofit clients for injection by resolving a Gson from its provider and passing it to
 * AppModule.provideRetrofit. That method builds a client with a Gson converter and the configured
 * base URL. get, provideInstance and the Provider-taking proxy lead to the Gson-taking proxy,
 * which null-checks the module's result.
 */
package ir.ac.fenvoro.uupr.di;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(
          AppModule module,
          Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public Retrofit provideInstance() {
    // A new Retrofit is built on each call, and the news.api.url system property is read again
    // each time.
    return proxyProvideRetrofit(module, gsonProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static RetrofitFactory create(
          AppModule module,
          Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofit(AppModule instance, Gson gson) {
    return Preconditions.checkNotNull(
            instance.provideRetrofit(gson),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideRetrofit(
          AppModule instance,
          Provider<Gson> gsonProvider) {
    return proxyProvideRetrofit(instance, gsonProvider.get());
  }
}

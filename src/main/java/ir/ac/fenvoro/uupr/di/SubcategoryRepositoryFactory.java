/*
 * Supplies SubcategoryPagedListFactory instances for injection by resolving an ApiService and an
 * Executor and passing them to AppModule.provideSubcategoryRepository. get, provideInstance and
 * the Provider-taking proxy reduce to the value-taking proxy, where the module is called. create
 * is a static shorthand for the constructor, and both only store the module and the two providers,
 * so no dependency is built before the first get.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubcategoryRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Executor> executorProvider;

  public SubcategoryRepositoryFactory(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * A fresh SubcategoryPagedListFactory is created on each call; callers that need one shared
   * instance must keep it themselves.
   */
  public SubcategoryPagedListFactory provideInstance() {
    return proxyProvideSubcategoryRepository(module, apiServiceProvider, executorProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static SubcategoryRepositoryFactory create(
          AppModule module,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    return new SubcategoryRepositoryFactory(module, apiServiceProvider, executorProvider);
  }

  public static SubcategoryPagedListFactory proxyProvideSubcategoryRepository(
          AppModule instance,
          ApiService apiService,
          Executor executor) {
    // A null from provideSubcategoryRepository becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
            instance.provideSubcategoryRepository(apiService, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SubcategoryPagedListFactory proxyProvideSubcategoryRepository(
          AppModule instance,
          Provider<ApiService> apiServiceProvider,
          Provider<Executor> executorProvider) {
    // The ApiService resolves before the Executor because Java evaluates arguments left to right.
    return proxyProvideSubcategoryRepository(instance, apiServiceProvider.get(), executorProvider.get());
  }
}

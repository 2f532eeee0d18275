/*
 * Supplies LocalItemStore instances for injection by resolving a SavedArticleDao and an Executor
 * from their providers and passing both to AppModule.provideSavedNewsRepository. get and
 * provideInstance go through the Provider-taking proxy to the value-taking one, which calls the
 * module and rejects a null result. The constructor and create only hold the providers, so the DAO
 * and the executor are obtained only when get runs.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.db.SavedArticleDao;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedNewsRepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<SavedArticleDao> daoProvider;

  private final Provider<Executor> executorProvider;

  public SavedNewsRepositoryFactory(
          AppModule module,
          Provider<SavedArticleDao> daoProvider,
          Provider<Executor> executorProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.executorProvider = executorProvider;
  }

  public LocalItemStore provideInstance() {
    return proxyProvideSavedNewsRepository(module, daoProvider, executorProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static SavedNewsRepositoryFactory create(
          AppModule module,
          Provider<SavedArticleDao> daoProvider,
          Provider<Executor> executorProvider) {
    return new SavedNewsRepositoryFactory(module, daoProvider, executorProvider);
  }

  public static LocalItemStore proxyProvideSavedNewsRepository(
          AppModule instance,
          SavedArticleDao savedArticleDao,
          Executor executor) {
    return Preconditions.checkNotNull(
            instance.provideSavedNewsRepository(savedArticleDao, executor),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalItemStore proxyProvideSavedNewsRepository(
          AppModule instance,
          Provider<SavedArticleDao> daoProvider,
          Provider<Executor> executorProvider) {
    // Arguments resolve left to right with the DAO first, so a failure while getting the DAO stops
    // the call before this call asks for an executor.
    return proxyProvideSavedNewsRepository(instance, daoProvider.get(), executorProvider.get());
  }
}

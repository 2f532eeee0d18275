/*
 * Supplies SavedArticleDao instances for injection by resolving a SavedArticleDatabase from its
 * provider and asking AppModule.provideSavedArticleDao for the DAO that database exposes. The path
 * runs through get, provideInstance and the Provider-taking proxy to the database-taking proxy,
 * which null-checks the module's result. No value is kept between calls.
 */
package ir.ac.fenvoro.uupr.di;

import ir.ac.fenvoro.uupr.db.SavedArticleDao;
import ir.ac.fenvoro.uupr.db.SavedArticleDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedArticleDaoFactory implements Factory {
  private final AppModule module;

  private final Provider<SavedArticleDatabase> databaseProvider;

  public SavedArticleDaoFactory(
          AppModule module,
          Provider<SavedArticleDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public SavedArticleDao provideInstance() {
    return proxyProvideSavedArticleDao(module, databaseProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static SavedArticleDaoFactory create(
          AppModule module,
          Provider<SavedArticleDatabase> databaseProvider) {
    return new SavedArticleDaoFactory(module, databaseProvider);
  }

  public static SavedArticleDao proxyProvideSavedArticleDao(
          AppModule instance,
          SavedArticleDatabase savedArticleDatabase) {
    return Preconditions.checkNotNull(
            instance.provideSavedArticleDao(savedArticleDatabase),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedArticleDao proxyProvideSavedArticleDao(
          AppModule instance,
          Provider<SavedArticleDatabase> databaseProvider) {
    // The DAO belongs to whichever database the provider returns. If that provider is not shared,
    // each DAO is tied to a separately built Room database.
    return proxyProvideSavedArticleDao(instance, databaseProvider.get());
  }
}

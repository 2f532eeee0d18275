/*
 * Supplies the saved-articles Room database for injection. The Application comes from its provider
 * and goes to AppModule.provideSavedArticleDatabase, which builds the database named SavedNews.db.
 * get follows provideInstance and the Provider-taking proxy to the Application-taking proxy, whose
 * null check turns a null result into a NullPointerException.
 */
package ir.ac.fenvoro.uupr.di;

import android.app.Application;

import ir.ac.fenvoro.uupr.db.SavedArticleDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedArticleDatabaseFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SavedArticleDatabaseFactory(
          AppModule module,
          Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call runs the Room builder again, so repeated gets give separate database objects over
   * one file unless a caller keeps the first.
   */
  public SavedArticleDatabase provideInstance() {
    return proxyProvideSavedArticleDatabase(module, applicationProvider);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static SavedArticleDatabaseFactory create(
          AppModule module,
          Provider<Application> applicationProvider) {
    return new SavedArticleDatabaseFactory(module, applicationProvider);
  }

  public static SavedArticleDatabase proxyProvideSavedArticleDatabase(
          AppModule instance,
          Application application) {
    return Preconditions.checkNotNull(
            instance.provideSavedArticleDatabase(application),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedArticleDatabase proxyProvideSavedArticleDatabase(
          AppModule instance,
          Provider<Application> applicationProvider) {
    return proxyProvideSavedArticleDatabase(instance, applicationProvider.get());
  }
}

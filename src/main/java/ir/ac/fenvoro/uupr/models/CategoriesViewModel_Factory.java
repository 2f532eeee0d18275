/*
 * Dependency-injection factory that builds CategoriesViewModel instances from a provider of
 * FeedRepository. get calls the static newInstance, which reads a repository from the provider at
 * that moment and passes it to the constructor. create only stores the provider, so nothing is
 * read until get runs.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.FeedRepository;
import javax.inject.Provider;

public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {

    private final Provider<FeedRepository> repositoryProvider;

    public CategoriesViewModel_Factory(Provider<FeedRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static CategoriesViewModel newInstance(Provider<FeedRepository> repositoryProvider) {
        return new CategoriesViewModel(repositoryProvider.get());
    }

    public static CategoriesViewModel_Factory create(Provider<FeedRepository> repositoryProvider) {
        return new CategoriesViewModel_Factory(repositoryProvider);
    }

    @Override
    public CategoriesViewModel get() {
        return newInstance(repositoryProvider);
    }
}

/*
 * Dependency-injection factory for FrontpageViewModel. get calls newInstance, which reads a
 * TagRepository from the provider at that moment and builds a new view model with it. create only
 * stores the provider.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.TagRepository;
import javax.inject.Provider;

public final class FrontpageViewModel_Factory implements Factory<FrontpageViewModel> {

    private final Provider<TagRepository> repositoryProvider;

    public FrontpageViewModel_Factory(Provider<TagRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static FrontpageViewModel newInstance(Provider<TagRepository> repositoryProvider) {
        return new FrontpageViewModel(repositoryProvider.get());
    }

    public static FrontpageViewModel_Factory create(Provider<TagRepository> repositoryProvider) {
        return new FrontpageViewModel_Factory(repositoryProvider);
    }

    @Override
    public FrontpageViewModel get() {
        return newInstance(repositoryProvider);
    }
}

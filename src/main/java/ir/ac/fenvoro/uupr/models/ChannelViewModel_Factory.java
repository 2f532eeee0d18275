/*
 * Dependency-injection factory for ChannelViewModel. get calls newInstance, which takes an
 * ItemRepository from the stored provider at that moment and constructs a new view model with it.
 * create only wraps the provider.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.ItemRepository;
import javax.inject.Provider;

public final class ChannelViewModel_Factory implements Factory<ChannelViewModel> {

    private final Provider<ItemRepository> repositoryProvider;

    public ChannelViewModel_Factory(Provider<ItemRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ChannelViewModel newInstance(Provider<ItemRepository> repositoryProvider) {
        return new ChannelViewModel(repositoryProvider.get());
    }

    public static ChannelViewModel_Factory create(Provider<ItemRepository> repositoryProvider) {
        return new ChannelViewModel_Factory(repositoryProvider);
    }

    @Override
    public ChannelViewModel get() {
        return newInstance(repositoryProvider);
    }
}

/*
 * Dagger factory that builds a NewsViewModel from an ItemDetailRepository supplied by a Provider.
 * get and createNewsViewModel both call the provider and construct a new view model on each call,
 * while create only wraps a provider in a factory.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.ItemDetailRepository;
import javax.inject.Provider;

public final class NewsViewModelFactory implements Factory<NewsViewModel> {
	private final Provider<ItemDetailRepository> repositoryProvider;

	public NewsViewModelFactory(Provider<ItemDetailRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public NewsViewModel get() {
		return new NewsViewModel(this.repositoryProvider.get());
	}

	public static NewsViewModel createNewsViewModel(Provider<ItemDetailRepository> repositoryProvider) {
		return new NewsViewModel(repositoryProvider.get());
	}

	public static NewsViewModelFactory create(Provider<ItemDetailRepository> repositoryProvider) {
		return new NewsViewModelFactory(repositoryProvider);
	}
}

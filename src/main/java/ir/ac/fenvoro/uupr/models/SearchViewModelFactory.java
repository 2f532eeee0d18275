/*
 * Dagger factory that builds a SearchViewModel around a SearchPagedListFactory taken from a
 * Provider. get and the static createSearchViewModel both build a new view model on each call, and
 * create wraps a provider in a factory.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.SearchPagedListFactory;
import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {
	private final Provider<SearchPagedListFactory> searchPagedListFactoryProvider;

	public SearchViewModelFactory(Provider<SearchPagedListFactory> searchPagedListFactoryProvider) {
		this.searchPagedListFactoryProvider = searchPagedListFactoryProvider;
	}

	@Override
	public SearchViewModel get() {
		return new SearchViewModel(this.searchPagedListFactoryProvider.get());
	}

	/**
	 * Static form for callers that keep no factory instance; it also reads the provider at call
	 * time.
	 */
	public static SearchViewModel createSearchViewModel(Provider<SearchPagedListFactory> searchPagedListFactoryProvider) {
		return new SearchViewModel(searchPagedListFactoryProvider.get());
	}

	public static SearchViewModelFactory create(Provider<SearchPagedListFactory> searchPagedListFactoryProvider) {
		return new SearchViewModelFactory(searchPagedListFactoryProvider);
	}
}

/*
 * Dagger factory that builds a SavedArticlesViewModel from a LocalItemStore supplied by a
 * Provider, creating a new view model on every get or createSavedArticlesViewModel call.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;
import javax.inject.Provider;

public final class SavedArticlesViewModelFactory implements Factory<SavedArticlesViewModel> {
	private final Provider<LocalItemStore> localItemStoreProvider;

	public SavedArticlesViewModelFactory(Provider<LocalItemStore> localItemStoreProvider) {
		this.localItemStoreProvider = localItemStoreProvider;
	}

	@Override
	public SavedArticlesViewModel get() {
		return new SavedArticlesViewModel(this.localItemStoreProvider.get());
	}

	public static SavedArticlesViewModel createSavedArticlesViewModel(Provider<LocalItemStore> localItemStoreProvider) {
		return new SavedArticlesViewModel(localItemStoreProvider.get());
	}

	public static SavedArticlesViewModelFactory create(Provider<LocalItemStore> localItemStoreProvider) {
		return new SavedArticlesViewModelFactory(localItemStoreProvider);
	}
}

/*
 * Dagger factory that builds a SubCategoryViewModel around a SubcategoryPagedListFactory supplied
 * by a Provider. get and the static createSubCategoryViewModel each ask the provider and construct
 * a new view model, and create wraps a provider in a new factory.
 */
package ir.ac.fenvoro.uupr.models;

import dagger.internal.Factory;
import ir.ac.fenvoro.uupr.paging.SubcategoryPagedListFactory;
import javax.inject.Provider;

public final class SubCategoryViewModelFactory implements Factory<SubCategoryViewModel> {
	private final Provider<SubcategoryPagedListFactory> subcategoryPagedListFactoryProvider;

	public SubCategoryViewModelFactory(Provider<SubcategoryPagedListFactory> subcategoryPagedListFactoryProvider) {
		this.subcategoryPagedListFactoryProvider = subcategoryPagedListFactoryProvider;
	}

	@Override
	public SubCategoryViewModel get() {
		return new SubCategoryViewModel(this.subcategoryPagedListFactoryProvider.get());
	}

	public static SubCategoryViewModel createSubCategoryViewModel(Provider<SubcategoryPagedListFactory> subcategoryPagedListFactoryProvider) {
		return new SubCategoryViewModel(subcategoryPagedListFactoryProvider.get());
	}

	public static SubCategoryViewModelFactory create(Provider<SubcategoryPagedListFactory> subcategoryPagedListFactoryProvider) {
		return new SubCategoryViewModelFactory(subcategoryPagedListFactoryProvider);
	}
}

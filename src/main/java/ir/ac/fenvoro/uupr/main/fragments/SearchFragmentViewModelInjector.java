/*
 * Hands the shared view-model factory to a SearchFragment by writing its non-private field.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.arch.lifecycle.ViewModelProvider;

public final class SearchFragmentViewModelInjector {

    public static void injectSearchFragment(SearchFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}

/*
 * Hands the shared view-model factory to a SubcategoryFragment by writing its non-private field
 * directly.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.arch.lifecycle.ViewModelProvider;

public final class SubcategoryFragmentViewModelInjector {

    public static void injectSubcategoryFragment(SubcategoryFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}

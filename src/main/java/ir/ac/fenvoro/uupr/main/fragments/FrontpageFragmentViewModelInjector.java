/*
 * Hands the shared view-model factory to a FrontpageFragment by writing its non-private field
 * directly.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.arch.lifecycle.ViewModelProvider;

public final class FrontpageFragmentViewModelInjector {

    public static void injectFrontpageFragment(FrontpageFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}

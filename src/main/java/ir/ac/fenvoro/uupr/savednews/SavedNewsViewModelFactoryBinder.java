/*
 * Lets injection code outside the activity set SavedNewsActivity's view model factory, with one
 * static call per activity instance before the factory is used.
 */
package ir.ac.fenvoro.uupr.savednews;

import android.arch.lifecycle.ViewModelProvider;

public final class SavedNewsViewModelFactoryBinder {
    /**
     * Assigns the field directly, so it must stay visible within this package.
     */
    public static void setViewModelFactory(SavedNewsActivity activity, ViewModelProvider.Factory providerFactory) {
        activity.viewModelFactory = providerFactory;
    }
}

/*
 * Sets a DetailsActivity's view-model factory field from outside the activity by direct
 * assignment.
 */
package ir.ac.fenvoro.uupr.details;

import android.arch.lifecycle.ViewModelProvider;

public final class DetailsViewModelFactoryBinder {
    public static void setViewModelFactory(DetailsActivity activity, ViewModelProvider.Factory providerFactory) {
        activity.viewModelFactory = providerFactory;
    }
}

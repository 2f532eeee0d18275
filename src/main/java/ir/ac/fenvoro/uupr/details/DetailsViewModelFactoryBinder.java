package ir.ac.fenvoro.uupr.details;

import android.arch.lifecycle.v;

public final class DetailsViewModelFactoryBinder {
    /**
     * Assigns the field directly, so it must stay visible within this package.
     */
    public static void setViewModelFactory(DetailsActivity activity, v.b_2 providerFactory) {
        activity.viewModelFactory = providerFactory;
    }
}

/*
 * Declares the injector subcomponent and its builder through which Dagger Android injects
 * DetailsActivity.
 */
package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.details.DetailsActivity;

public abstract class DetailsModule {
    public interface DetailsSubcomponent extends AndroidInjector<DetailsActivity> {
        abstract class Builder extends AndroidInjector.Builder<DetailsActivity> {}
    }
}

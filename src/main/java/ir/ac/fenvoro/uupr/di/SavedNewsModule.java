/*
 * Declares the injector subcomponent and its builder through which Dagger Android injects
 * SavedNewsActivity.
 */
package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.savednews.SavedNewsActivity;

public abstract class SavedNewsModule {
    public interface SavedNewsSubcomponent extends AndroidInjector<SavedNewsActivity> {
        abstract class Builder extends AndroidInjector.Builder<SavedNewsActivity> {}
    }
}

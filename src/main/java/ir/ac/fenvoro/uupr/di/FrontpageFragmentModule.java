package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;

/**
 * Holds the Dagger Android injector subcomponent for {@link FrontpageFragment}.
 */
public abstract class FrontpageFragmentModule {
    public interface FrontpageFragmentSubcomponent extends AndroidInjector<FrontpageFragment> {
        /**
         * The Builder receives the FrontpageFragment being injected and builds its injector
         * through create(fragment).
         */
        abstract class Builder extends AndroidInjector.Builder<FrontpageFragment> {}
    }
}

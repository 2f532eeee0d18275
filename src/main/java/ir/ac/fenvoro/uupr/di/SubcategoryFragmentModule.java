package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragment;

/**
 * Holds the Dagger Android injector subcomponent for {@link SubcategoryFragment}.
 */
public abstract class SubcategoryFragmentModule {
    public interface SubcategoryFragmentSubcomponent extends AndroidInjector<SubcategoryFragment> {
        /**
         * The Builder receives the SubcategoryFragment being injected and builds its injector
         * through create(fragment).
         */
        abstract class Builder extends AndroidInjector.Builder<SubcategoryFragment> {}
    }
}

package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.main.fragments.SearchFragment;

/**
 * Holds the Dagger Android injector subcomponent for {@link SearchFragment}.
 */
public abstract class SearchFragmentModule {
    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
        /**
         * The Builder receives the SearchFragment being injected and builds its injector through
         * create(fragment).
         */
        abstract class Builder extends AndroidInjector.Builder<SearchFragment> {}
    }
}

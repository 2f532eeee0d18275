package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragment;

/**
 * Holds the Dagger Android injector subcomponent for {@link ChannelFragment}.
 */
public abstract class ChannelFragmentModule {
    public interface ChannelFragmentSubcomponent extends AndroidInjector<ChannelFragment> {
        /**
         * The Builder receives the ChannelFragment being injected and builds its injector through
         * create(fragment).
         */
        abstract class Builder extends AndroidInjector.Builder<ChannelFragment> {}
    }
}

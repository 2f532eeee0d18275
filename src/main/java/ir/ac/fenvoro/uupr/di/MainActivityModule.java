package ir.ac.fenvoro.uupr.di;

import dagger.android.AndroidInjector;
import ir.ac.fenvoro.uupr.main.MainActivity;

/**
 * Holds the Dagger Android injector subcomponent for {@link MainActivity}.
 */
public abstract class MainActivityModule {

  /**
   * The Builder is implicitly public and static; create(activity) seeds the activity, then builds
   * its injector.
   */
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}

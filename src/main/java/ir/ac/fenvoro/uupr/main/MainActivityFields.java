/*
 * Static setters that each write one dependency (a ViewModel factory, a fragment injector or an
 * API service) straight into a field of a MainActivity and do nothing else, so each field stays
 * unset until its setter has run.
 */
package ir.ac.fenvoro.uupr.main;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.ac.fenvoro.uupr.api.ApiService;

/**
 * Assigns the injected fields of {@link MainActivity}.
 */
public final class MainActivityFields {

  /**
   * The activity's field is overwritten as given, null included.
   */
  public static void setViewModelFactory(MainActivity target, ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
  public static void setDispatchingAndroidInjector(MainActivity target, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    target.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
  public static void setWebservice(MainActivity target, ApiService webservice) {
    target.webservice = webservice;
  }
}

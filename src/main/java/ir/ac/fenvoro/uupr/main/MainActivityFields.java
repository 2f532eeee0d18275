package ir.ac.fenvoro.uupr.main;

import android.arch.lifecycle.v;
import android.support.v4.app.k;

import b.a.c_2;

import ir.ac.fenvoro.uupr.api.ApiService;

/**
 * Assigns the injected fields of {@link MainActivity}.
 */
public final class MainActivityFields {

  /**
   * Static setter; the value is stored as given, with no null check.
   */
  public static void setViewModelFactory(MainActivity target, v.b_2 viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
  public static void setDispatchingAndroidInjector(MainActivity target, c_2<k> dispatchingAndroidInjector) {
    target.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
  /**
   * Despite its name, this stores the ApiService in the activity's webservice field.
   */
  public static void setNavigator(MainActivity target, ApiService webservice) {
    target.webservice = webservice;
  }
}

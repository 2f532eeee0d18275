/*
 * Gives code outside App a static way to set App's package-private activity injector field.
 */
package ir.ac.fenvoro.uupr;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class AppInjector {

    public static void setActivityInjector(App app, DispatchingAndroidInjector<Activity> injector) {

        app.activityInjector = injector;
    }
}

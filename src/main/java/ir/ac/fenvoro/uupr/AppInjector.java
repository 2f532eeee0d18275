package ir.ac.fenvoro.uupr;

import android.app.Activity;

import b.a.c_2;

public final class AppInjector {

    /**
     * Exists because the field is package-private; this public method lets other packages set it.
     */
    public static void setActivityInjector(App app, c_2<Activity> injector) {

        app.activityInjector = injector;
    }
}

package ir.ac.fenvoro.uupr;

import android.app.Activity;
import android.app.Application;
import android.support.v7.app.g;

import b.a.c_2;
import b.a.e_2;

import ir.ac.fenvoro.uupr.di.DaggerAppComponent;

public class App extends Application implements e_2 {

    /**
     * Package-private and null until AppInjector.setActivityInjector assigns it; a() returns
     * whatever is held at call time.
     */
    c_2<Activity> activityInjector;

    static {
        g.a(true);
    }

    public c_2<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public b.a.b_2 a() {
        return ir.ac.fenvoro.uupr.App.this.getActivityInjector();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Emoji setup comes before dependency injection within onCreate.
        initEmojiCompat();
        initDagger();
    }

    private void initDagger() {
        DaggerAppComponent.builder().application(this).build().inject(this);
    }

    private void initEmojiCompat() {
        // Downloadable font request: provider authority, provider package, the font query, and the
        // certificate array resource.
        android.support.v4.f.a_2 fontRequest = new android.support.v4.f.a_2(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        android.support.text.emoji.a_2.a(new android.support.text.emoji.e_2(getApplicationContext(), fontRequest)
                .a(true)
                .a(new android.support.text.emoji.a_2.d_2() {
                    // Both load callbacks are empty, so success and failure are not acted on.
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable throwable) {

                    }
                }));
    }
}

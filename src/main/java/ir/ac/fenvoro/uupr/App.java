/*
 * Sets up the application process. A static block enables vector drawables from resources.
 * onCreate starts loading the emoji font first and then builds the dependency component, which
 * injects into this instance. Dagger gets activity injection through activityInjector, which only
 * forwards the field.
 */
package ir.ac.fenvoro.uupr;

import android.app.Activity;
import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import ir.ac.fenvoro.uupr.di.DaggerAppComponent;

public class App extends Application implements HasActivityInjector {

    /**
     * Package-private and null until AppInjector.setActivityInjector assigns it; its getters return
     * whatever is held at call time.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    static {
        // Runs once when the class loads, before any instance exists, so the setting is in place
        // before any activity inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public DispatchingAndroidInjector<Activity> getActivityInjector() {
        return activityInjector;
    }

    @Override
    public dagger.android.AndroidInjector<Activity> activityInjector() {
        return getActivityInjector();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initEmojiCompat();
        initDagger();
    }

    private void initDagger() {
        DaggerAppComponent.newAppComponentBuilder().application(this).build().inject(this);
    }

    private void initEmojiCompat() {
        // Asks the Google Play Services font provider for the emoji font; the provider is checked
        // against the certificate array resource.
        android.support.v4.provider.FontRequest fontRequest = new android.support.v4.provider.FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        // setReplaceAll(true) makes EmojiCompat draw every emoji it finds with the downloaded
        // font, not only those the system font cannot show.
        android.support.text.emoji.EmojiCompat.init(new android.support.text.emoji.FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                .setReplaceAll(true)
                .registerInitCallback(new android.support.text.emoji.EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {

                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                }));
    }
}

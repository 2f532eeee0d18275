/*
 * Declares an injector for App, made by a builder that takes the Application before build.
 */
package ir.ac.fenvoro.uupr.di;

import android.app.Application;

import ir.ac.fenvoro.uupr.App;

public interface AppComponent {
    void inject(App app);

    interface AppComponentBuilder {

        AppComponentBuilder application(Application application);

        AppComponent build();
    }
}

/*
 * Dependency-injection factory for ViewModelFactory. It holds a provider of the class-to-provider
 * map, and get goes through newInstance, which reads the map from that provider at call time and
 * wraps it in a new ViewModelFactory. create only stores the provider, so the map is not read
 * until get is called.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static ViewModelFactory newInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new ViewModelFactory(creatorsProvider.get());
    }

    public static ViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new ViewModelFactory_Factory(creatorsProvider);
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(creatorsProvider);
    }
}

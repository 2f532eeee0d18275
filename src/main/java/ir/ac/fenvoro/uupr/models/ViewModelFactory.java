/*
 * Creates view models for ViewModelProvider from an injected map of class to provider. create
 * first looks up the exact class, then falls back to an assignable entry, and throws
 * IllegalArgumentException when nothing matches.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider creator = this.creators.get(modelClass);
        if (creator == null) {
            Iterator it = this.creators.entrySet().iterator();

            // Fall back to the first registered class assignable to the requested one.
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // When several entries qualify, the map's iteration order decides which one is
                // used.
                if (modelClass.isAssignableFrom((Class) entry.getKey())) {
                    creator = (Provider) entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        } else {
            // Any exception from the provider is rethrown wrapped in a RuntimeException. The cast
            // to T is unchecked, so a provider mapped to the wrong type fails only where the
            // result is used as T.
            try {
                return (T) creator.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

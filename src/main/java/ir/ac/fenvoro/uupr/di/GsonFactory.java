/*
 * Supplies Gson instances from AppModule.provideGson. get leads through provideInstance and
 * proxyProvideGson to checkedProvideGson, which turns a null into a NullPointerException carrying
 * the provider message.
 */
package ir.ac.fenvoro.uupr.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Each call builds a new Gson from the module; nothing here keeps the first one.
   */
  public Gson provideInstance() {
    return proxyProvideGson(module);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  /** Proxies {@link AppModule#provideGson()}. */
  public static Gson proxyProvideGson(AppModule instance) {
    return checkedProvideGson(instance);
  }

  /** Proxies {@link AppModule#provideGson()}. */
  public static Gson checkedProvideGson(AppModule instance) {
    return Preconditions.checkNotNull(
            instance.provideGson(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

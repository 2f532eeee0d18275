/*
 * Supplies Executor instances from AppModule.provideExecutor with a null check. get,
 * provideInstance, proxyProvideExecutor and checkedProvideExecutor form one straight call chain
 * with no dependencies to resolve.
 */
package ir.ac.fenvoro.uupr.di;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorFactory implements Factory {
  private final AppModule module;

  public ExecutorFactory(AppModule module) {
    this.module = module;
  }

  /**
   * This is not memoized: the module makes a new single-thread executor per call, so two calls
   * here give two independent executors.
   */
  public Executor provideInstance() {
    return proxyProvideExecutor(module);
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public static ExecutorFactory create(AppModule module) {
    return new ExecutorFactory(module);
  }

  /** Proxies {@link AppModule#provideExecutor()}. */
  public static Executor proxyProvideExecutor(AppModule instance) {
    return checkedProvideExecutor(instance);
  }

  /** Proxies {@link AppModule#provideExecutor()}. */
  public static Executor checkedProvideExecutor(AppModule instance) {
    return Preconditions.checkNotNull(
            instance.provideExecutor(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

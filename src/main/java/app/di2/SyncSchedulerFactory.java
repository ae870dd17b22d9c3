/*
 * Dagger factory that derives an AuthController from a RuntimeComponent through the module's
 * provideAuthController.
 */
package app.di2;

import app.auth.AuthController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.runtime.RuntimeComponent;
import javax.inject.Provider;

/**
 * Supplies AuthController via provideAuthController, from a RuntimeComponent fetched on each
 * get().
 */
public final class SyncSchedulerFactory implements Factory<AuthController> {
  private final AppModule module;

  /**
   * Queried on every get(). If this provider builds a new component each time, each AuthController
   * gets its own component.
   */
  private final Provider<RuntimeComponent> runtimeComponentProvider;

  public SyncSchedulerFactory(AppModule module, Provider<RuntimeComponent> runtimeComponentProvider) {
    this.module = module;
    this.runtimeComponentProvider = runtimeComponentProvider;
  }

  @Override
  public AuthController get() {
    return provideSyncScheduler(module, runtimeComponentProvider.get());
  }

  public static SyncSchedulerFactory create(AppModule module, Provider<RuntimeComponent> runtimeComponentProvider) {
    return new SyncSchedulerFactory(module, runtimeComponentProvider);
  }

  /**
   * Static path needing no factory instance. A null AuthController throws a NullPointerException
   * instead of being returned.
   */
  public static AuthController provideSyncScheduler(AppModule instance, RuntimeComponent runtimeComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthController(runtimeComponent));
  }
}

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

  private final Provider<RuntimeComponent> storeProvider;

  public SyncSchedulerFactory(AppModule module, Provider<RuntimeComponent> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public AuthController get() {
    return provideSyncScheduler(module, storeProvider.get());
  }

  public static SyncSchedulerFactory create(AppModule module, Provider<RuntimeComponent> storeProvider) {
    return new SyncSchedulerFactory(module, storeProvider);
  }

  public static AuthController provideSyncScheduler(AppModule instance, RuntimeComponent store) {
    // The result passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthController(store));
  }
}

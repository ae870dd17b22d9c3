package app.di2;

import app.auth.AuthController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import managedconfig.ManagedConfigStore;
import javax.inject.Provider;

/**
 * Supplies AuthController via provideSecurityConfig, from a ManagedConfigStore fetched on each
 * get().
 */
public final class SyncSchedulerFactory implements Factory<AuthController> {
  private final AppModule module;

  private final Provider<ManagedConfigStore> storeProvider;

  public SyncSchedulerFactory(AppModule module, Provider<ManagedConfigStore> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public AuthController get() {
    return provideSyncScheduler(module, storeProvider.get());
  }

  public static SyncSchedulerFactory create(AppModule module, Provider<ManagedConfigStore> storeProvider) {
    return new SyncSchedulerFactory(module, storeProvider);
  }

  public static AuthController provideSyncScheduler(AppModule instance, ManagedConfigStore store) {
    // The result passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityConfig(store));
  }
}

package app.di2;

import android.content.RestrictionsManager;

import config.ConfigScheduler;
import config.ConfigSync;
import app.injection.FirebaseSetup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import managedconfig.ManagedConfigStore;
import javax.inject.Provider;

/**
 * Builds ManagedConfigStore from four providers via createSecurityComponent. All four are queried
 * on every get(), and nothing is cached here.
 */
public final class ManagedConfigFactory implements Factory<ManagedConfigStore> {
  private final AppModule module;

  private final Provider<ConfigSync> syncProvider;

  private final Provider<RestrictionsManager> restrictionsProvider;

  private final Provider<ConfigScheduler> schedulerProvider;

  private final Provider<FirebaseSetup> loggerProvider;

  public ManagedConfigFactory(AppModule module, Provider<ConfigSync> syncProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<ConfigScheduler> schedulerProvider,
      Provider<FirebaseSetup> loggerProvider) {
    this.module = module;
    this.syncProvider = syncProvider;
    this.restrictionsProvider = restrictionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ManagedConfigStore get() {
    // Providers are called in argument order: sync, restrictions, scheduler, then logger. If an
    // earlier provider throws, the later ones are never called.
    return provideManagedConfig(module, syncProvider.get(), restrictionsProvider.get(), schedulerProvider.get(), loggerProvider.get());
  }

  public static ManagedConfigFactory create(AppModule module, Provider<ConfigSync> syncProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<ConfigScheduler> schedulerProvider,
      Provider<FirebaseSetup> loggerProvider) {
    return new ManagedConfigFactory(module, syncProvider, restrictionsProvider, schedulerProvider, loggerProvider);
  }

  public static ManagedConfigStore provideManagedConfig(AppModule instance, ConfigSync sync,
      RestrictionsManager restrictions, ConfigScheduler scheduler, FirebaseSetup logger) {
    // The result passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.createSecurityComponent(sync, restrictions, scheduler, logger));
  }
}

package app.di2;

import android.content.RestrictionsManager;

import app.auth.CollectionPolicy;
import app.auth.AuthConfig;
import app.injection.FirebaseSetup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.runtime.RuntimeComponent;
import javax.inject.Provider;

/**
 * Builds ManagedConfigStore from four providers via createSecurityComponent. All four are queried
 * on every get(), and nothing is cached here.
 */
public final class ManagedConfigFactory implements Factory<RuntimeComponent> {
  private final AppModule module;

  private final Provider<AuthConfig> syncProvider;

  private final Provider<RestrictionsManager> restrictionsProvider;

  private final Provider<CollectionPolicy> schedulerProvider;

  private final Provider<FirebaseSetup> loggerProvider;

  public ManagedConfigFactory(AppModule module, Provider<AuthConfig> syncProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<CollectionPolicy> schedulerProvider,
      Provider<FirebaseSetup> loggerProvider) {
    this.module = module;
    this.syncProvider = syncProvider;
    this.restrictionsProvider = restrictionsProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RuntimeComponent get() {
    // Providers are called in argument order: sync, restrictions, scheduler, then logger. If an
    // earlier provider throws, the later ones are never called.
    return provideManagedConfig(module, syncProvider.get(), restrictionsProvider.get(), schedulerProvider.get(), loggerProvider.get());
  }

  public static ManagedConfigFactory create(AppModule module, Provider<AuthConfig> syncProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<CollectionPolicy> schedulerProvider,
      Provider<FirebaseSetup> loggerProvider) {
    return new ManagedConfigFactory(module, syncProvider, restrictionsProvider, schedulerProvider, loggerProvider);
  }

  public static RuntimeComponent provideManagedConfig(AppModule instance, AuthConfig sync,
      RestrictionsManager restrictions, CollectionPolicy scheduler, FirebaseSetup logger) {
    // The result passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.createSecurityComponent(sync, restrictions, scheduler, logger));
  }
}

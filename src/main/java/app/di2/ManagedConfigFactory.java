/*
 * Dagger factory that assembles a RuntimeComponent from an AuthConfig, a RestrictionsManager, a
 * CollectionPolicy and a FirebaseSetup. Construction happens in the module's
 * createRuntimeComponent. Every get() re-queries the providers and calls that method again, so any
 * reuse of one RuntimeComponent must come from the providers or scoping outside this class.
 */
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
 * Builds RuntimeComponent from four providers via createRuntimeComponent. All four are queried
 * on every get(), and nothing is cached here.
 */
public final class ManagedConfigFactory implements Factory<RuntimeComponent> {
  /**
   * Module whose createRuntimeComponent does the real construction. It is shared across all get()
   * calls on this factory.
   */
  private final AppModule module;

  private final Provider<AuthConfig> authConfigProvider;

  /**
   * Supplies the RestrictionsManager that is passed as the second argument to
   * createRuntimeComponent.
   */
  private final Provider<RestrictionsManager> restrictionsProvider;

  private final Provider<CollectionPolicy> collectionPolicyProvider;

  private final Provider<FirebaseSetup> firebaseSetupProvider;

  public ManagedConfigFactory(AppModule module, Provider<AuthConfig> authConfigProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<CollectionPolicy> collectionPolicyProvider,
      Provider<FirebaseSetup> firebaseSetupProvider) {
    this.module = module;
    this.authConfigProvider = authConfigProvider;
    this.restrictionsProvider = restrictionsProvider;
    this.collectionPolicyProvider = collectionPolicyProvider;
    this.firebaseSetupProvider = firebaseSetupProvider;
  }

  @Override
  public RuntimeComponent get() {
    // Providers are called in argument order: authConfig, restrictions, collectionPolicy, then firebaseSetup. If an
    // earlier provider throws, the later ones are never called.
    return provideManagedConfig(module, authConfigProvider.get(), restrictionsProvider.get(), collectionPolicyProvider.get(), firebaseSetupProvider.get());
  }

  /**
   * Equivalent to calling the constructor. The providers are only stored here, so none of them
   * runs until get() is called.
   */
  public static ManagedConfigFactory create(AppModule module, Provider<AuthConfig> authConfigProvider,
      Provider<RestrictionsManager> restrictionsProvider, Provider<CollectionPolicy> collectionPolicyProvider,
      Provider<FirebaseSetup> firebaseSetupProvider) {
    return new ManagedConfigFactory(module, authConfigProvider, restrictionsProvider, collectionPolicyProvider, firebaseSetupProvider);
  }

  /**
   * Static path that works without a factory instance. checkNotNullFromProvides turns a null from
   * createRuntimeComponent into a NullPointerException, so callers get a non-null component or an
   * exception.
   */
  public static RuntimeComponent provideManagedConfig(AppModule instance, AuthConfig authConfig,
      RestrictionsManager restrictions, CollectionPolicy collectionPolicy, FirebaseSetup firebaseSetup) {
    return Preconditions.checkNotNullFromProvides(instance.createRuntimeComponent(authConfig, restrictions, collectionPolicy, firebaseSetup));
  }
}

/*
 * Dagger factory that asks the module for a RestrictionsManager for the Context its provider
 * supplies.
 */
package app.di2;

import android.content.Context;
import android.content.RestrictionsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RestrictionsManagerFactory implements Factory<RestrictionsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public RestrictionsManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestrictionsManager get() {
    return provideRestrictionsManager(module, contextProvider.get());
  }

  public static RestrictionsManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new RestrictionsManagerFactory(module, contextProvider);
  }

  /**
   * A null from getRestrictionsManager throws via checkNotNullFromProvides. ManagedConfigFactory
   * consumes a RestrictionsManager of this type as one of its inputs.
   */
  public static RestrictionsManager provideRestrictionsManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getRestrictionsManager(context));
  }
}

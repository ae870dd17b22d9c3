/*
 * Calls the module's providePolicy on every get with no caching, and throws instead of returning
 * null when the module gives null.
 */
package app.di2;

import app.auth.CollectionPolicy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Supplies CollectionPolicy via providePolicy. */
public final class PolicyFactory implements Factory<CollectionPolicy> {
  private final AppModule module;

  public PolicyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CollectionPolicy get() {
    return Preconditions.checkNotNullFromProvides(module.providePolicy());
  }

  public static PolicyFactory create(AppModule module) {
    return new PolicyFactory(module);
  }
}

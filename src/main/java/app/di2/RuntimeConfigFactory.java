/*
 * get asks the provider for a component each time and passes it to the module's
 * provideRuntimeConfig. Nothing is cached, so a provider that gives new components yields configs
 * built over them. The static provideRuntimeConfig serves callers that already hold a component.
 */
package app.di2;

import app.runtime.RuntimeComponent;
import app.runtime.RuntimeConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Supplies RuntimeConfig via provideRuntimeConfig, from a RuntimeComponent fetched on each get(). */
public final class RuntimeConfigFactory implements Factory<RuntimeConfig> {
  private final AppModule module;

  private final Provider<RuntimeComponent> componentProvider;

  public RuntimeConfigFactory(AppModule module, Provider<RuntimeComponent> componentProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
  }

  @Override
  public RuntimeConfig get() {
    return provideRuntimeConfig(module, componentProvider.get());
  }

  public static RuntimeConfigFactory create(AppModule module, Provider<RuntimeComponent> componentProvider) {
    return new RuntimeConfigFactory(module, componentProvider);
  }

  /**
   * A null config from the module throws here, so callers always receive a non-null value.
   */
  public static RuntimeConfig provideRuntimeConfig(AppModule instance, RuntimeComponent component) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuntimeConfig(component));
  }
}

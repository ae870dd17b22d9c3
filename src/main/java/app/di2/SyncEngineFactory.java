package app.di2;

import app.auth.IntentHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.runtime.RuntimeComponent;
import javax.inject.Provider;

/**
 * Supplies IntentHandler from provideIntentHandler, fed by a RuntimeComponent fetched on
 * each get().
 */
public final class SyncEngineFactory implements Factory<IntentHandler> {
  private final AppModule module;

  private final Provider<RuntimeComponent> runtimeComponentProvider;

  public SyncEngineFactory(AppModule module, Provider<RuntimeComponent> runtimeComponentProvider) {
    this.module = module;
    this.runtimeComponentProvider = runtimeComponentProvider;
  }

  @Override
  public IntentHandler get() {
    return provideSyncEngine(module, runtimeComponentProvider.get());
  }

  public static SyncEngineFactory create(AppModule module, Provider<RuntimeComponent> runtimeComponentProvider) {
    return new SyncEngineFactory(module, runtimeComponentProvider);
  }

  public static IntentHandler provideSyncEngine(AppModule instance, RuntimeComponent runtimeComponent) {
    // This result is checked with checkNotNullFromProvides. SyncSchedulerFactory takes the same
    // RuntimeComponent type as its input.
    return Preconditions.checkNotNullFromProvides(instance.provideIntentHandler(runtimeComponent));
  }
}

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

  private final Provider<RuntimeComponent> storeProvider;

  public SyncEngineFactory(AppModule module, Provider<RuntimeComponent> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public IntentHandler get() {
    return provideSyncEngine(module, storeProvider.get());
  }

  public static SyncEngineFactory create(AppModule module, Provider<RuntimeComponent> storeProvider) {
    return new SyncEngineFactory(module, storeProvider);
  }

  public static IntentHandler provideSyncEngine(AppModule instance, RuntimeComponent store) {
    // This result is checked with checkNotNullFromProvides. SyncSchedulerFactory takes the same
    // store type as its input.
    return Preconditions.checkNotNullFromProvides(instance.provideIntentHandler(store));
  }
}

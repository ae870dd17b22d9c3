package app.di2;

import pe.DeviceToken;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.runtime.RuntimeConfig;
import javax.inject.Provider;

/**
 * Supplies DeviceToken via createDeviceToken, from a RuntimeConfig rather than a
 * RuntimeComponent.
 */
public final class UploadQueueFactory implements Factory<DeviceToken> {
  private final AppModule module;

  private final Provider<RuntimeConfig> storeProvider;

  public UploadQueueFactory(AppModule module, Provider<RuntimeConfig> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public DeviceToken get() {
    return provideUploadQueue(module, storeProvider.get());
  }

  public static UploadQueueFactory create(AppModule module, Provider<RuntimeConfig> storeProvider) {
    return new UploadQueueFactory(module, storeProvider);
  }

  public static DeviceToken provideUploadQueue(AppModule instance, RuntimeConfig store) {
    // The result passes checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.createDeviceToken(store));
  }
}

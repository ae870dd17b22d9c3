/*
 * Dagger factory that produces a DeviceToken by passing a RuntimeConfig from its provider to the
 * module's createDeviceToken.
 */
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

  /**
   * The RuntimeConfig provider is invoked inside get() only, so constructing this factory has no
   * side effects.
   */
  private final Provider<RuntimeConfig> runtimeConfigProvider;

  public UploadQueueFactory(AppModule module, Provider<RuntimeConfig> runtimeConfigProvider) {
    this.module = module;
    this.runtimeConfigProvider = runtimeConfigProvider;
  }

  @Override
  public DeviceToken get() {
    return provideUploadQueue(module, runtimeConfigProvider.get());
  }

  public static UploadQueueFactory create(AppModule module, Provider<RuntimeConfig> runtimeConfigProvider) {
    return new UploadQueueFactory(module, runtimeConfigProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null DeviceToken, so callers see either a value or a
   * NullPointerException.
   */
  public static DeviceToken provideUploadQueue(AppModule instance, RuntimeConfig runtimeConfig) {
    return Preconditions.checkNotNullFromProvides(instance.createDeviceToken(runtimeConfig));
  }
}

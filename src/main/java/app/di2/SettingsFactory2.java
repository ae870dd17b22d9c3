package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import pushservice.PushService;

/**
 * Supplies PushService from getLocationService, with SdkCore fetched on each get().
 */
public final class SettingsFactory2 implements Factory<PushService> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public SettingsFactory2(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public PushService get() {
    return provideSettings(module, sdkProvider.get());
  }

  public static SettingsFactory2 create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    return new SettingsFactory2(module, sdkProvider);
  }

  public static PushService provideSettings(AppModule instance, ServiceNowSdk sdk) {
    // This result is unchecked, so a null from getLocationService is returned unchanged.
    return instance.getLocationService(sdk);
  }
}

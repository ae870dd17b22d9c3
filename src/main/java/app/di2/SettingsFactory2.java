package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;
import yd.NowPushService;

/**
 * Supplies NowPushService from getNowPushService, with SdkCore fetched on each get().
 */
public final class SettingsFactory2 implements Factory<NowPushService> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public SettingsFactory2(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public NowPushService get() {
    return provideSettings(module, sdkProvider.get());
  }

  public static SettingsFactory2 create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    return new SettingsFactory2(module, sdkProvider);
  }

  public static NowPushService provideSettings(AppModule instance, ServiceNowSdk sdk) {
    // This result is unchecked, so a null from getNowPushService is returned unchanged.
    return instance.getNowPushService(sdk);
  }
}

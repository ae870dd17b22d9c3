/*
 * Dagger factory that turns the ServiceNowSdk from its provider into an AnalyticsConfig by passing
 * it to the module.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AnalyticsConfig from AppModule.getAnalyticsConfig, and each get() pulls SdkCore from
 * its provider anew.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsConfig> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public AnalyticsServiceFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public AnalyticsConfig get() {
    return provideAnalyticsService(module, sdkProvider.get());
  }

  public static AnalyticsServiceFactory create(AppModule module,
      Provider<ServiceNowSdk> sdkProvider) {
    return new AnalyticsServiceFactory(module, sdkProvider);
  }

  /**
   * Static path usable without a factory instance. No checkNotNullFromProvides wraps the call, so
   * a null from getAnalyticsConfig reaches the caller unchanged instead of throwing.
   */
  public static AnalyticsConfig provideAnalyticsService(AppModule instance, ServiceNowSdk sdk) {
    return instance.getAnalyticsConfig(sdk);
  }
}

package app.di2;

import com.zennetec.sdk.SdkCore;
import com.zennetec.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AnalyticsService from AppModule.getAnalyticsEvents, and each get() pulls SdkCore from
 * its provider anew.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final AppModule module;

  private final Provider<SdkCore> sdkProvider;

  public AnalyticsServiceFactory(AppModule module, Provider<SdkCore> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, sdkProvider.get());
  }

  public static AnalyticsServiceFactory create(AppModule module,
      Provider<SdkCore> sdkProvider) {
    return new AnalyticsServiceFactory(module, sdkProvider);
  }

  public static AnalyticsService provideAnalyticsService(AppModule instance, SdkCore sdk) {
    // This result does not pass through checkNotNullFromProvides, so a null from the module
    // reaches the caller unchanged.
    return instance.getAnalyticsEvents(sdk);
  }
}

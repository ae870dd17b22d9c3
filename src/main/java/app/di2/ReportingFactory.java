/*
 * Dagger factory that obtains a NetworkMonitor from the module for the ServiceNowSdk its provider
 * supplies.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.common.NetworkMonitor;
import javax.inject.Provider;

/**
 * Supplies NetworkMonitor via getNetworkMonitor, with SdkCore fetched on each get().
 */
public final class ReportingFactory implements Factory<NetworkMonitor> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public ReportingFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public NetworkMonitor get() {
    return provideReporting(module, sdkProvider.get());
  }

  public static ReportingFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    return new ReportingFactory(module, sdkProvider);
  }

  /**
   * The module's getNetworkMonitor result is null-checked here, and a null becomes a
   * NullPointerException.
   */
  public static NetworkMonitor provideReporting(AppModule instance, ServiceNowSdk sdk) {
    return Preconditions.checkNotNullFromProvides(instance.getNetworkMonitor(sdk));
  }
}

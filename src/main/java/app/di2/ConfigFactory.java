/*
 * Dagger factory that supplies the ChartAxisUtils returned by AppModule.getSecureStorage for the
 * SDK instance, which is resolved from the provider on every get().
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import ef.ChartAxisUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<ChartAxisUtils> {
  private final AppModule component;

  private final Provider<ServiceNowSdk> provider;

  public ConfigFactory(AppModule component, Provider<ServiceNowSdk> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ChartAxisUtils get() {
    return provideConfig(component, provider.get());
  }

  public static ConfigFactory create(AppModule component,
      Provider<ServiceNowSdk> provider) {
    return new ConfigFactory(component, provider);
  }

  /**
   * No not-null check is applied here, so a null from getSecureStorage reaches the caller
   * unchanged.
   */
  public static ChartAxisUtils provideConfig(AppModule component, ServiceNowSdk sdk) {
    return component.getSecureStorage(sdk);
  }
}

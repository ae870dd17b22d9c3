package app.di2;

import be.NetworkConfig;
import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies NetworkConfig from getNetworkConfig. Each get() resolves the SdkClient again, and a null
 * result is passed through without any check.
 */
public final class RepositoryFactory implements Factory<NetworkConfig> {
  private final AppModule component;

  private final Provider<ServiceNowSdk> provider;

  public RepositoryFactory(AppModule component, Provider<ServiceNowSdk> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public NetworkConfig get() {
    return provideRepository(component, provider.get());
  }

  public static RepositoryFactory create(AppModule component,
      Provider<ServiceNowSdk> provider) {
    return new RepositoryFactory(component, provider);
  }

  public static NetworkConfig provideRepository(AppModule component, ServiceNowSdk sdk) {
    return component.getNetworkConfig(sdk);
  }
}

package app.di2;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.ServerPropertiesApi;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ServerPropertiesApi from getRestClient, with SdkCore fetched on each get().
 */
public final class SdkConfigFactory implements Factory<ServerPropertiesApi> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public SdkConfigFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ServerPropertiesApi get() {
    return provideSdkConfig(module, sdkProvider.get());
  }

  public static SdkConfigFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    return new SdkConfigFactory(module, sdkProvider);
  }

  public static ServerPropertiesApi provideSdkConfig(AppModule instance, ServiceNowSdk sdk) {
    // This result is unchecked, so a null from getRestClient is returned as is.
    return instance.getRestClient(sdk);
  }
}

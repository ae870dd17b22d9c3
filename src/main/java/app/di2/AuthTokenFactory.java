package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the String returned by getSessionToken for the given SdkClient. Unlike the checked
 * providers, a null result passes through.
 */
public final class AuthTokenFactory implements Factory<String> {
  private final AppModule component;

  private final Provider<ServiceNowSdk> provider;

  public AuthTokenFactory(AppModule component, Provider<ServiceNowSdk> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public String get() {
    return provideAuthToken(component, provider.get());
  }

  public static AuthTokenFactory create(AppModule component,
      Provider<ServiceNowSdk> provider) {
    return new AuthTokenFactory(component, provider);
  }

  public static String provideAuthToken(AppModule component, ServiceNowSdk sdk) {
    return component.getSessionToken(sdk);
  }
}

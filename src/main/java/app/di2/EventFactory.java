/*
 * Dagger factory that produces a SecurityHelper from the ServiceNowSdk via the module.
 */
package app.di2;

import com.zennetec.sdk.ServiceNowSdk;

import ae.SecurityHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SecurityHelper from AppModule.getSecurityHelper, with SdkCore fetched fresh on each
 * get().
 */
public final class EventFactory implements Factory<SecurityHelper> {
  private final AppModule module;

  private final Provider<ServiceNowSdk> sdkProvider;

  public EventFactory(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    this.module = module;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public SecurityHelper get() {
    return provideEvent(module, sdkProvider.get());
  }

  public static EventFactory create(AppModule module, Provider<ServiceNowSdk> sdkProvider) {
    return new EventFactory(module, sdkProvider);
  }

  /**
   * No null check wraps getSecurityHelper, so a null result passes straight through to the caller.
   */
  public static SecurityHelper provideEvent(AppModule instance, ServiceNowSdk sdk) {
    return instance.getSecurityHelper(sdk);
  }
}

/*
 * Dagger factory for DeviceSecurityValidator built from four providers. It hands SecurityUtils and
 * ServerPropertiesStore to the validator still wrapped as providers, and resolves only PinManager
 * and ServiceNowSdk when get is called.
 */
package com.zennetec.mobilesky.utils;

import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.utils.SecurityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSecurityValidatorFactory implements Factory<DeviceSecurityValidator> {
  private final Provider<SecurityUtils> utilsProvider;

  private final Provider<PinManager> pinProvider;

  private final Provider<ServerPropertiesStore> propertiesProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  public DeviceSecurityValidatorFactory(Provider<SecurityUtils> utilsProvider,
      Provider<PinManager> pinProvider, Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ServiceNowSdk> sdkProvider) {
    this.utilsProvider = utilsProvider;
    this.pinProvider = pinProvider;
    this.propertiesProvider = propertiesProvider;
    this.sdkProvider = sdkProvider;
  }

  public static DeviceSecurityValidatorFactory create(Provider<SecurityUtils> utilsProvider,
      Provider<PinManager> pinProvider, Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ServiceNowSdk> sdkProvider) {
    return new DeviceSecurityValidatorFactory(utilsProvider, pinProvider, propertiesProvider, sdkProvider);
  }

  /**
   * pinProvider and sdkProvider are already-resolved instances here, not providers; only
   * utilsProvider and propertiesProvider are Provider objects.
   */
  public static DeviceSecurityValidator newInstance(
      Provider<SecurityUtils> utilsProvider, PinManager pinProvider,
      Provider<ServerPropertiesStore> propertiesProvider, ServiceNowSdk sdkProvider) {
    return new DeviceSecurityValidator(utilsProvider, pinProvider, propertiesProvider, sdkProvider);
  }

  @Override
  public DeviceSecurityValidator get() {
    // The two provider fields are passed as they are, so SecurityUtils and ServerPropertiesStore
    // are not fetched here and the validator holds the providers themselves; each call builds a
    // new validator.
    return newInstance(utilsProvider, pinProvider.get(), propertiesProvider, sdkProvider.get());
  }
}

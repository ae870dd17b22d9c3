package com.zennetec.mobilesky.utils;

import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.utils.SecurityUtils;

import dg.e_2;

import ph.a_2;

/**
 * Builds a new DeviceSecurityValidator on each get().
 */
public final class DeviceSecurityValidatorFactory implements e_2<DeviceSecurityValidator> {
  private final a_2<SecurityUtils> utilsProvider;

  private final a_2<PinManager> pinProvider;

  private final a_2<ServerPropertiesStore> propertiesProvider;

  private final a_2<ServiceNowSdk> sdkProvider;

  public DeviceSecurityValidatorFactory(a_2<SecurityUtils> utilsProvider,
      a_2<PinManager> pinProvider, a_2<ServerPropertiesStore> propertiesProvider,
      a_2<ServiceNowSdk> sdkProvider) {
    this.utilsProvider = utilsProvider;
    this.pinProvider = pinProvider;
    this.propertiesProvider = propertiesProvider;
    this.sdkProvider = sdkProvider;
  }

  public static DeviceSecurityValidatorFactory create(a_2<SecurityUtils> utilsProvider,
      a_2<PinManager> pinProvider, a_2<ServerPropertiesStore> propertiesProvider,
      a_2<ServiceNowSdk> sdkProvider) {
    return new DeviceSecurityValidatorFactory(utilsProvider, pinProvider, propertiesProvider, sdkProvider);
  }

  /**
   * pinProvider and sdkProvider hold instances, not providers. Only utilsProvider and
   * propertiesProvider are providers.
   */
  public static DeviceSecurityValidator newInstance(
      a_2<SecurityUtils> utilsProvider, PinManager pinProvider,
      a_2<ServerPropertiesStore> propertiesProvider, ServiceNowSdk sdkProvider) {
    return new DeviceSecurityValidator(utilsProvider, pinProvider, propertiesProvider, sdkProvider);
  }

  @Override
  public DeviceSecurityValidator get() {
    // PinManager and ServiceNowSdk are resolved on every call. The SecurityUtils and
    // ServerPropertiesStore providers are passed through unresolved.
    return newInstance(utilsProvider, pinProvider.get(), propertiesProvider, sdkProvider.get());
  }
}

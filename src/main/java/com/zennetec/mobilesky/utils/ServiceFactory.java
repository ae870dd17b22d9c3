package com.zennetec.mobilesky.utils;

import com.zennetec.sdk.ServiceNowSdk;

import dg.e_2;

import ph.a_2;

/**
 * Builds a new ServiceHelper on every get() from the current ServiceNowSdk.
 */
public final class ServiceFactory implements e_2<ServiceHelper> {
  private final a_2<ServiceNowSdk> sdkProvider;

  public ServiceFactory(a_2<ServiceNowSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ServiceHelper get() {
    return newInstance(sdkProvider.get());
  }

  public static ServiceFactory create(a_2<ServiceNowSdk> sdkProvider) {
    return new ServiceFactory(sdkProvider);
  }

  /**
   * Builds the same object as get(), but from a ready SDK.
   */
  public static ServiceHelper newInstance(ServiceNowSdk sdk) {
    return new ServiceHelper(sdk);
  }
}

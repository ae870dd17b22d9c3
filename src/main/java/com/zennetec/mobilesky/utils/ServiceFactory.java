/*
 * Dagger factory that reads the ServiceNowSdk from its provider on each get and wraps it in a new
 * ServiceHelper; newInstance does the same from an SDK already in hand.
 */
package com.zennetec.mobilesky.utils;

import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ServiceHelper> {
  private final Provider<ServiceNowSdk> sdkProvider;

  public ServiceFactory(Provider<ServiceNowSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ServiceHelper get() {
    return newInstance(sdkProvider.get());
  }

  public static ServiceFactory create(Provider<ServiceNowSdk> sdkProvider) {
    return new ServiceFactory(sdkProvider);
  }

  public static ServiceHelper newInstance(ServiceNowSdk sdk) {
    return new ServiceHelper(sdk);
  }
}

/*
 * Builds MobileDisplayOrientationProvider objects from an Android Configuration obtained from one
 * provider; each get resolves that provider and passes the result to the constructor through
 * newInstance.
 */
package com.zennetec.nowchat.utilities.display;

import android.content.res.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileDisplayOrientationProvider_Factory implements Factory<MobileDisplayOrientationProvider> {
  private final Provider<Configuration> applicationConfigurationProvider;

  public MobileDisplayOrientationProvider_Factory(
      Provider<Configuration> applicationConfigurationProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public MobileDisplayOrientationProvider get() {
    // The Configuration is taken at the moment get runs, so if the provider returns different
    // objects over time, each new instance receives whatever it returned at that call.
    return newInstance(applicationConfigurationProvider.get());
  }

  public static MobileDisplayOrientationProvider_Factory create(
      Provider<Configuration> applicationConfigurationProvider) {
    return new MobileDisplayOrientationProvider_Factory(applicationConfigurationProvider);
  }

  public static MobileDisplayOrientationProvider newInstance(
      Configuration applicationConfiguration) {
    return new MobileDisplayOrientationProvider(applicationConfiguration);
  }
}

package com.zennetec.nowchat.utilities.display;

import android.content.res.Configuration;

import dg.e_2;

import ph.a_2;

/**
 * Reads the Configuration once per get() and passes it to a new MobileDisplayOrientationProvider.
 * This factory never reads it again for an instance it has already built.
 */
public final class MobileDisplayOrientationProvider_Factory implements e_2<MobileDisplayOrientationProvider> {
  private final a_2<Configuration> applicationConfigurationProvider;

  public MobileDisplayOrientationProvider_Factory(
      a_2<Configuration> applicationConfigurationProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public MobileDisplayOrientationProvider get() {
    return newInstance(applicationConfigurationProvider.get());
  }

  public static MobileDisplayOrientationProvider_Factory create(
      a_2<Configuration> applicationConfigurationProvider) {
    return new MobileDisplayOrientationProvider_Factory(applicationConfigurationProvider);
  }

  public static MobileDisplayOrientationProvider newInstance(
      Configuration applicationConfiguration) {
    return new MobileDisplayOrientationProvider(applicationConfiguration);
  }
}

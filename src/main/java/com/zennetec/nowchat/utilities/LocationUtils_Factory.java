/*
 * Builds LocationUtils objects from the Application given by a single provider; the factory sits
 * in the utilities package, but the type it produces is imported from the separate location
 * package.
 */
package com.zennetec.nowchat.utilities;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;
import location.LocationUtils;

public final class LocationUtils_Factory implements Factory<LocationUtils> {
  private final Provider<Application> applicationProvider;

  public LocationUtils_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationUtils get() {
    // The Application provider is called again on every get.
    return newInstance(applicationProvider.get());
  }

  public static LocationUtils_Factory create(Provider<Application> applicationProvider) {
    return new LocationUtils_Factory(applicationProvider);
  }

  public static LocationUtils newInstance(Application application) {
    return new LocationUtils(application);
  }
}

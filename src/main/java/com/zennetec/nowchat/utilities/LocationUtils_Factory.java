package com.zennetec.nowchat.utilities;

import android.app.Application;

import dg.e_2;

import ph.a_2;

/**
 * Reads the Application on every get() and builds a new LocationUtils from it. The factory keeps
 * no LocationUtils itself.
 */
public final class LocationUtils_Factory implements e_2<LocationUtils> {
  private final a_2<Application> applicationProvider;

  public LocationUtils_Factory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationUtils get() {
    return newInstance(applicationProvider.get());
  }

  public static LocationUtils_Factory create(a_2<Application> applicationProvider) {
    return new LocationUtils_Factory(applicationProvider);
  }

  public static LocationUtils newInstance(Application application) {
    return new LocationUtils(application);
  }
}

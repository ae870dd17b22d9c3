package com.zennetec.mobilesky.utils;

import android.app.Application;

import app.ralmero.SecureStorage;

import dg.e_2;

import ph.a_2;

/**
 * Each get() builds a new AppPreferences, and every construction reruns the legacy preference
 * migration.
 */
public final class AppPreferencesFactory implements e_2<AppPreferences> {
  private final a_2<Application> applicationProvider;

  private final a_2<SecureStorage> configProvider;

  public AppPreferencesFactory(a_2<Application> applicationProvider,
      a_2<SecureStorage> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static AppPreferencesFactory create(a_2<Application> applicationProvider,
      a_2<SecureStorage> configProvider) {
    return new AppPreferencesFactory(applicationProvider, configProvider);
  }

  public static AppPreferences newInstance(Application application, SecureStorage config) {
    return new AppPreferences(application, config);
  }

  @Override
  public AppPreferences get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }
}

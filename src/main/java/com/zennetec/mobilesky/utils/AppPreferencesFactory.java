package com.zennetec.mobilesky.utils;

import android.app.Application;

import app.ralmero.SecureStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AppPreferences, and every construction reruns the legacy preference
 * migration.
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  private final Provider<SecureStorage> configProvider;

  public AppPreferencesFactory(Provider<Application> applicationProvider,
      Provider<SecureStorage> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static AppPreferencesFactory create(Provider<Application> applicationProvider,
      Provider<SecureStorage> configProvider) {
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

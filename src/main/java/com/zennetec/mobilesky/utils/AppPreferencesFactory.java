package com.zennetec.mobilesky.utils;

import android.app.Application;

import ef.ChartAxisUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AppPreferences, and every construction reruns the legacy preference
 * migration.
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  private final Provider<ChartAxisUtils> configProvider;

  public AppPreferencesFactory(Provider<Application> applicationProvider,
      Provider<ChartAxisUtils> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static AppPreferencesFactory create(Provider<Application> applicationProvider,
      Provider<ChartAxisUtils> configProvider) {
    return new AppPreferencesFactory(applicationProvider, configProvider);
  }

  public static AppPreferences newInstance(Application application, ChartAxisUtils config) {
    return new AppPreferences(application, config);
  }

  @Override
  public AppPreferences get() {
    return newInstance(applicationProvider.get(), configProvider.get());
  }
}

/*
 * Dagger factory producing AppPreferences from an Application and a ChartAxisUtils; get resolves
 * both providers on each call and builds a new instance, so each call also reruns the
 * legacy-preferences migration in the AppPreferences constructor.
 */
package com.zennetec.mobilesky.utils;

import android.app.Application;

import ef.ChartAxisUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  private final Provider<ChartAxisUtils> secureStorageProvider;

  public AppPreferencesFactory(Provider<Application> applicationProvider,
      Provider<ChartAxisUtils> secureStorageProvider) {
    this.applicationProvider = applicationProvider;
    this.secureStorageProvider = secureStorageProvider;
  }

  public static AppPreferencesFactory create(Provider<Application> applicationProvider,
      Provider<ChartAxisUtils> secureStorageProvider) {
    return new AppPreferencesFactory(applicationProvider, secureStorageProvider);
  }

  public static AppPreferences newInstance(Application application, ChartAxisUtils secureStorage) {
    return new AppPreferences(application, secureStorage);
  }

  @Override
  public AppPreferences get() {
    // Providers are resolved in argument order, application first.
    return newInstance(applicationProvider.get(), secureStorageProvider.get());
  }
}

package com.zennetec.mobilesky.utils;

import com.zennetec.mobilesky.OfflineModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() resolves the OfflineModeManager provider again and returns a new DocumentKeyFactory.
 */
public final class AppComponentFactory implements Factory<DocumentKeyFactory> {
  private final Provider<OfflineModeManager> appProvider;

  public AppComponentFactory(Provider<OfflineModeManager> appProvider) {
    this.appProvider = appProvider;
  }

  public static AppComponentFactory create(Provider<OfflineModeManager> appProvider) {
    return new AppComponentFactory(appProvider);
  }

  public static DocumentKeyFactory newInstance(OfflineModeManager app) {
    return new DocumentKeyFactory(app);
  }

  @Override
  public DocumentKeyFactory get() {
    return newInstance(appProvider.get());
  }
}

package com.zennetec.mobilesky.utils;

import com.zennetec.mobilesky.OfflineModeManager;

import dg.e_2;

import ph.a_2;

/**
 * Every get() resolves the OfflineModeManager provider again and returns a new DocumentKeyFactory.
 */
public final class AppComponentFactory implements e_2<DocumentKeyFactory> {
  private final a_2<OfflineModeManager> appProvider;

  public AppComponentFactory(a_2<OfflineModeManager> appProvider) {
    this.appProvider = appProvider;
  }

  public static AppComponentFactory create(a_2<OfflineModeManager> appProvider) {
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

/*
 * Dagger factory that builds a DocumentKeyFactory from an OfflineModeManager: create stores the
 * provider, and get resolves it and hands it to newInstance, which calls the constructor directly.
 */
package com.zennetec.mobilesky.utils;

import com.zennetec.mobilesky.OfflineModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppComponentFactory implements Factory<DocumentKeyFactory> {
  private final Provider<OfflineModeManager> offlineModeManagerProvider;

  public AppComponentFactory(Provider<OfflineModeManager> offlineModeManagerProvider) {
    this.offlineModeManagerProvider = offlineModeManagerProvider;
  }

  public static AppComponentFactory create(Provider<OfflineModeManager> offlineModeManagerProvider) {
    return new AppComponentFactory(offlineModeManagerProvider);
  }

  public static DocumentKeyFactory newInstance(OfflineModeManager offlineModeManager) {
    return new DocumentKeyFactory(offlineModeManager);
  }

  /**
   * Resolves the provider on every call and builds a fresh DocumentKeyFactory each time; this
   * factory keeps no instance of its own.
   */
  @Override
  public DocumentKeyFactory get() {
    return newInstance(offlineModeManagerProvider.get());
  }
}

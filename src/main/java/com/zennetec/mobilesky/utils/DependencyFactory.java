/*
 * Builds a new ChartAccessibilityPrefs on each get(), from a ChartAxisUtils resolved at call time
 * and the store provider, which is passed through as is. When the store is looked up is left to
 * the prefs object.
 */
package com.zennetec.mobilesky.utils;

import ef.ChartAxisUtils;

import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The secure storage is resolved on each get(). The config provider itself is handed over, so
 * ServerPropertiesStore is not resolved here.
 */
public final class DependencyFactory implements Factory<ChartAccessibilityPrefs> {
  private final Provider<ChartAxisUtils> secureStorageProvider;

  private final Provider<ServerPropertiesStore> configProvider;

  public DependencyFactory(Provider<ChartAxisUtils> secureStorageProvider,
      Provider<ServerPropertiesStore> configProvider) {
    this.secureStorageProvider = secureStorageProvider;
    this.configProvider = configProvider;
  }

  public static DependencyFactory create(Provider<ChartAxisUtils> secureStorageProvider,
      Provider<ServerPropertiesStore> configProvider) {
    return new DependencyFactory(secureStorageProvider, configProvider);
  }

  public static ChartAccessibilityPrefs provideInstance(ChartAxisUtils secureStorage,
      Provider<ServerPropertiesStore> configProvider) {
    // The second parameter is a Provider, not a resolved store, so callers of this static method
    // must hand over the provider itself.
    return new ChartAccessibilityPrefs(secureStorage, configProvider);
  }

  @Override
  public ChartAccessibilityPrefs get() {
    return provideInstance(secureStorageProvider.get(), configProvider);
  }
}

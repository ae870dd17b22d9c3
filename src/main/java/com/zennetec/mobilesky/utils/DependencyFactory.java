package com.zennetec.mobilesky.utils;

import ef.ChartAxisUtils;

import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The session is resolved on each get(). The config provider itself is handed over, so
 * ServerPropertiesStore is not resolved here.
 */
public final class DependencyFactory implements Factory<ChartAccessibilityPrefs> {
  private final Provider<ChartAxisUtils> sessionProvider;

  private final Provider<ServerPropertiesStore> configProvider;

  public DependencyFactory(Provider<ChartAxisUtils> sessionProvider,
      Provider<ServerPropertiesStore> configProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static DependencyFactory create(Provider<ChartAxisUtils> sessionProvider,
      Provider<ServerPropertiesStore> configProvider) {
    return new DependencyFactory(sessionProvider, configProvider);
  }

  public static ChartAccessibilityPrefs provideInstance(ChartAxisUtils sessionProvider,
      Provider<ServerPropertiesStore> configProvider) {
    return new ChartAccessibilityPrefs(sessionProvider, configProvider);
  }

  @Override
  public ChartAccessibilityPrefs get() {
    return provideInstance(sessionProvider.get(), configProvider);
  }
}

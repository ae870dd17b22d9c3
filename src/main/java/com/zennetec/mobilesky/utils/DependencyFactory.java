package com.zennetec.mobilesky.utils;

import app.ralmero.RalmeRoSession;

import com.zennetec.sdk.properties.ServerPropertiesStore;

import dg.e_2;

import ph.a_2;

/**
 * The session is resolved on each get(). The config provider itself is handed over, so
 * ServerPropertiesStore is not resolved here.
 */
public final class DependencyFactory implements e_2<ChartAccessibilityPrefs> {
  private final a_2<RalmeRoSession> sessionProvider;

  private final a_2<ServerPropertiesStore> configProvider;

  public DependencyFactory(a_2<RalmeRoSession> sessionProvider,
      a_2<ServerPropertiesStore> configProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static DependencyFactory create(a_2<RalmeRoSession> sessionProvider,
      a_2<ServerPropertiesStore> configProvider) {
    return new DependencyFactory(sessionProvider, configProvider);
  }

  public static ChartAccessibilityPrefs provideInstance(RalmeRoSession sessionProvider,
      a_2<ServerPropertiesStore> configProvider) {
    return new ChartAccessibilityPrefs(sessionProvider, configProvider);
  }

  @Override
  public ChartAccessibilityPrefs get() {
    return provideInstance(sessionProvider.get(), configProvider);
  }
}

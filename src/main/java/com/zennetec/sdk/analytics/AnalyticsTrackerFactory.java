/*
 * Dagger-style factory that builds AnalyticsDispatcher from seven providers. get resolves every
 * provider and passes the values by position through newInstance to the AnalyticsDispatcher
 * constructor. create and the constructor only store the providers. Nothing is cached, so each get
 * yields a new dispatcher.
 */
package com.zennetec.sdk.analytics;

import android.content.Context;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceConfig;
import com.zennetec.sdk.auth.AuthController;
import com.zennetec.sdk.properties.PropertiesProvider;


import dagger.internal.Factory;

import g9.ForegroundListenerRegistry;
import javax.inject.Provider;

/**
 * Every get call constructs a new AnalyticsDispatcher, and the same parameter order is used in the
 * constructor, create, newInstance and get.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsDispatcher> {
  private final Provider<ServerPropertiesApi> apiProvider;

  private final Provider<PropertiesProvider> propertiesProvider;

  private final Provider<AuthController> authProvider;

  private final Provider<ServiceConfig> configProvider;

  private final Provider<Context> contextProvider;

  /**
   * This is a second provider of ServerPropertiesApi, separate from apiProvider. It is passed
   * sixth, while apiProvider is passed first, so the two must not be swapped.
   */
  private final Provider<ServerPropertiesApi> dataProvider;

  private final Provider<ForegroundListenerRegistry> foregroundListenersProvider;

  public AnalyticsTrackerFactory(Provider<ServerPropertiesApi> apiProvider,
      Provider<PropertiesProvider> propertiesProvider, Provider<AuthController> authProvider,
      Provider<ServiceConfig> configProvider, Provider<Context> contextProvider,
      Provider<ServerPropertiesApi> dataProvider, Provider<ForegroundListenerRegistry> foregroundListenersProvider) {
    this.apiProvider = apiProvider;
    this.propertiesProvider = propertiesProvider;
    this.authProvider = authProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.foregroundListenersProvider = foregroundListenersProvider;
  }

  public static AnalyticsTrackerFactory create(Provider<ServerPropertiesApi> apiProvider,
      Provider<PropertiesProvider> propertiesProvider, Provider<AuthController> authProvider,
      Provider<ServiceConfig> configProvider, Provider<Context> contextProvider,
      Provider<ServerPropertiesApi> dataProvider, Provider<ForegroundListenerRegistry> foregroundListenersProvider) {
    return new AnalyticsTrackerFactory(apiProvider, propertiesProvider, authProvider, configProvider, contextProvider, dataProvider, foregroundListenersProvider);
  }

  public static AnalyticsDispatcher newInstance(ServerPropertiesApi api,
      PropertiesProvider properties, AuthController auth, ServiceConfig config, Context context,
      ServerPropertiesApi data, ForegroundListenerRegistry foregroundListeners) {
    // The argument order matches the AnalyticsDispatcher constructor. Because api and data share a
    // type, the compiler cannot catch a swap between them.
    return new AnalyticsDispatcher(api, properties, auth, config, context, data, foregroundListeners);
  }

  @Override
  public AnalyticsDispatcher get() {
    // Each provider is asked once per call, in declaration order.
    return newInstance(apiProvider.get(), propertiesProvider.get(), authProvider.get(), configProvider.get(), contextProvider.get(), dataProvider.get(), foregroundListenersProvider.get());
  }
}

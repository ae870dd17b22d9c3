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
 * Builds a new AnalyticsDispatcher on every get(); nothing is cached here, so any sharing of one
 * instance has to come from whoever holds this factory.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsDispatcher> {
  private final Provider<ServerPropertiesApi> sdkProvider;

  private final Provider<PropertiesProvider> propertiesProvider;

  private final Provider<AuthController> authProvider;

  private final Provider<ServiceConfig> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ServerPropertiesApi> dataProvider;

  private final Provider<ForegroundListenerRegistry> storageProvider;

  public AnalyticsTrackerFactory(Provider<ServerPropertiesApi> sdkProvider,
      Provider<PropertiesProvider> propertiesProvider, Provider<AuthController> authProvider,
      Provider<ServiceConfig> configProvider, Provider<Context> contextProvider,
      Provider<ServerPropertiesApi> dataProvider, Provider<ForegroundListenerRegistry> storageProvider) {
    this.sdkProvider = sdkProvider;
    this.propertiesProvider = propertiesProvider;
    this.authProvider = authProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Static entry point; equivalent to calling the constructor with the same seven providers.
   */
  public static AnalyticsTrackerFactory create(Provider<ServerPropertiesApi> sdkProvider,
      Provider<PropertiesProvider> propertiesProvider, Provider<AuthController> authProvider,
      Provider<ServiceConfig> configProvider, Provider<Context> contextProvider,
      Provider<ServerPropertiesApi> dataProvider, Provider<ForegroundListenerRegistry> storageProvider) {
    return new AnalyticsTrackerFactory(sdkProvider, propertiesProvider, authProvider, configProvider, contextProvider, dataProvider, storageProvider);
  }

  /**
   * Builds the dispatcher directly from ready instances, without providers; the argument order
   * must match the AnalyticsDispatcher constructor.
   */
  public static AnalyticsDispatcher newInstance(ServerPropertiesApi sdk,
      PropertiesProvider properties, AuthController auth, ServiceConfig config, Context context,
      ServerPropertiesApi data, ForegroundListenerRegistry storage) {
    return new AnalyticsDispatcher(sdk, properties, auth, config, context, data, storage);
  }

  @Override
  public AnalyticsDispatcher get() {
    // Every provider is asked for a value on each call, in constructor order.
    return newInstance(sdkProvider.get(), propertiesProvider.get(), authProvider.get(), configProvider.get(), contextProvider.get(), dataProvider.get(), storageProvider.get());
  }
}

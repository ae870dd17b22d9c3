package com.zennetec.sdk.analytics;

import android.content.Context;

import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceConfig;
import com.zennetec.sdk.auth.AuthController;
import com.zennetec.sdk.properties.PropertiesProvider;

import data.DataManager;

import dg.e_2;

import foreground.ForegroundListenerRegistry;

/**
 * Builds a new AnalyticsDispatcher on every get(); nothing is cached here, so any sharing of one
 * instance has to come from whoever holds this factory.
 */
public final class AnalyticsTrackerFactory implements e_2<AnalyticsDispatcher> {
  private final ph.a_2<ServerPropertiesApi> sdkProvider;

  private final ph.a_2<PropertiesProvider> propertiesProvider;

  private final ph.a_2<AuthController> authProvider;

  private final ph.a_2<ServiceConfig> configProvider;

  private final ph.a_2<Context> contextProvider;

  private final ph.a_2<DataManager> dataProvider;

  private final ph.a_2<ForegroundListenerRegistry> storageProvider;

  public AnalyticsTrackerFactory(ph.a_2<ServerPropertiesApi> sdkProvider,
      ph.a_2<PropertiesProvider> propertiesProvider, ph.a_2<AuthController> authProvider,
      ph.a_2<ServiceConfig> configProvider, ph.a_2<Context> contextProvider,
      ph.a_2<DataManager> dataProvider, ph.a_2<ForegroundListenerRegistry> storageProvider) {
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
  public static AnalyticsTrackerFactory create(ph.a_2<ServerPropertiesApi> sdkProvider,
      ph.a_2<PropertiesProvider> propertiesProvider, ph.a_2<AuthController> authProvider,
      ph.a_2<ServiceConfig> configProvider, ph.a_2<Context> contextProvider,
      ph.a_2<DataManager> dataProvider, ph.a_2<ForegroundListenerRegistry> storageProvider) {
    return new AnalyticsTrackerFactory(sdkProvider, propertiesProvider, authProvider, configProvider, contextProvider, dataProvider, storageProvider);
  }

  /**
   * Builds the dispatcher directly from ready instances, without providers; the argument order
   * must match the AnalyticsDispatcher constructor.
   */
  public static AnalyticsDispatcher newInstance(ServerPropertiesApi sdk,
      PropertiesProvider properties, AuthController auth, ServiceConfig config, Context context,
      DataManager data, ForegroundListenerRegistry storage) {
    return new AnalyticsDispatcher(sdk, properties, auth, config, context, data, storage);
  }

  @Override
  public AnalyticsDispatcher get() {
    // Every provider is asked for a value on each call, in constructor order.
    return newInstance(sdkProvider.get(), propertiesProvider.get(), authProvider.get(), configProvider.get(), contextProvider.get(), dataProvider.get(), storageProvider.get());
  }
}

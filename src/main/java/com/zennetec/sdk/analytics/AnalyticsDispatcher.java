/*
 * Holds the collaborators for sending analytics: two instance REST clients, the properties
 * provider, the auth controller, the service config, an Android context and a foreground listener
 * registry; the constructor stores each in a final field and does nothing else.
 */
package com.zennetec.sdk.analytics;

import android.content.Context;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceConfig;
import com.zennetec.sdk.auth.AuthController;
import com.zennetec.sdk.properties.PropertiesProvider;
import g9.ForegroundListenerRegistry;

/** Sends queued analytics to the instance while the user is signed in and the app is in front. */
public class AnalyticsDispatcher {
  private final ServerPropertiesApi api;
  private final PropertiesProvider properties;
  private final AuthController authController;
  private final ServiceConfig config;
  private final Context context;
  /**
   * A second REST client of the same type as api, kept in its own field.
   */
  private final ServerPropertiesApi dataManager;
  private final ForegroundListenerRegistry foregroundListeners;

  /**
   * Because api and dataManager have the same type, passing them in the wrong order still
   * compiles.
   */
  public AnalyticsDispatcher(ServerPropertiesApi api, PropertiesProvider properties, AuthController authController,
      ServiceConfig config, Context context, ServerPropertiesApi dataManager,
      ForegroundListenerRegistry foregroundListeners) {
    this.api = api;
    this.properties = properties;
    this.authController = authController;
    this.config = config;
    this.context = context;
    this.dataManager = dataManager;
    this.foregroundListeners = foregroundListeners;
  }
}

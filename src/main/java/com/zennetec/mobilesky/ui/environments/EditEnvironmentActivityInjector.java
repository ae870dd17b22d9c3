/*
 * Static setters that write EditEnvironmentActivity's injected fields directly. injectAppSettings
 * stores an OfflineModeManager in appSettings, injectAppNavigator stores AppPreferences in
 * preferences, injectAuthApi sets sdkClient, and injectViewModelFactory sets viewModelFactory. The
 * fields must therefore be reachable from this package.
 */
package com.zennetec.mobilesky.ui.environments;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.sdk.ServiceNowSdk;

import dagger.MembersInjector;

public final class EditEnvironmentActivityInjector {
  public static void injectAppSettings(EditEnvironmentActivity instance,
      OfflineModeManager appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAppNavigator(EditEnvironmentActivity instance,
      AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthApi(EditEnvironmentActivity instance, ServiceNowSdk sdkClient) {
    instance.sdkClient = sdkClient;
  }

  public static void injectViewModelFactory(EditEnvironmentActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Each static method here assigns one dependency to one field of an EnvironmentsActivity, so every
 * value the activity needs is supplied from outside instead of being built by the activity itself.
 * The methods are independent of each other and may be called in any order, but the activity can
 * only rely on a field once its method has run. A second call for the same field overwrites the
 * earlier value, and a null argument is stored as given.
 */
package com.zennetec.mobilesky.ui.environments;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.auth.environments.EnvironmentModel;

import javax.inject.Provider;

import app.auth.AuthController;
import app.common.NetworkMonitor;
import app.deeplink.LinkRouter;
import app.error.ErrorReporter;
import app.features.PerformanceTraceRepository;
import app.theme.ThemeColors;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import pe.DeviceToken;
import snackbar.SnackbarHelper;

/**
 * Writes directly into EnvironmentsActivity's package-private fields.
 */
public final class EnvironmentsActivityInjector {
  public static void injectViewModelFactory(EnvironmentsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(EnvironmentsActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPinManager(EnvironmentsActivity instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectSdkClient(EnvironmentsActivity instance, ServiceNowSdk sdkClient) {
    instance.sdkClient = sdkClient;
  }

  public static void injectAppSettings(EnvironmentsActivity instance, OfflineModeManager appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * The activity receives a Provider rather than a tracker, so a tracker is only obtained when the
   * activity calls get() on it.
   */
  public static void injectAnalyticsProvider(EnvironmentsActivity instance, Provider<AnalyticsTracker> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectDeviceToken(EnvironmentsActivity instance, DeviceToken deviceToken) {
    instance.deviceToken = deviceToken;
  }

  public static void injectEnvironmentRepository(EnvironmentsActivity instance, EnvironmentRepository environmentRepository) {
    instance.environmentRepository = environmentRepository;
  }

  /**
   * The environment model is stored as passed, so the activity sees the environment chosen at
   * injection time rather than looking it up itself.
   */
  public static void injectCurrentEnvironment(EnvironmentsActivity instance, EnvironmentModel currentEnvironment) {
    instance.currentEnvironment = currentEnvironment;
  }

  public static void injectTelemetry(EnvironmentsActivity instance, PerformanceTraceRepository telemetry) {
    instance.telemetry = telemetry;
  }

  public static void injectSnackbarHelper(EnvironmentsActivity instance, SnackbarHelper snackbarHelper) {
    instance.snackbarHelper = snackbarHelper;
  }

  public static void injectNetworkMonitor(EnvironmentsActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * The parameter names are kept as they stand even where they differ from the field's type, such
   * as a LinkHandler in the field videoLoader.
   */
  public static void injectVideoLoader(EnvironmentsActivity instance, LinkHandler videoLoader) {
    instance.videoLoader = videoLoader;
  }

  public static void injectVideoPlayer(EnvironmentsActivity instance, LinkRouter videoPlayer) {
    instance.videoPlayer = videoPlayer;
  }

  public static void injectMamManager(EnvironmentsActivity instance, AuthController mamManager) {
    instance.mamManager = mamManager;
  }

  public static void injectErrorHandler(EnvironmentsActivity instance, ErrorReporter errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectThemeColor(EnvironmentsActivity instance, ThemeColors themeColor) {
    instance.themeColor = themeColor;
  }

  /**
   * The activity's CompositeDisposable comes from the caller, so the caller controls which
   * container the activity's subscriptions are added to and cleared from.
   */
  public static void injectDisposables(EnvironmentsActivity instance, CompositeDisposable disposables) {
    instance.disposables = disposables;
  }
}

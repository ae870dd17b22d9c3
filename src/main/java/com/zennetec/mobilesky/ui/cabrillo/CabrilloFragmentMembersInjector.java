/*
 * Static setters through which dependency injection fills the package-private fields of
 * CabrilloWebViewFragment, one dependency per method. Each method assigns its argument directly
 * with no checks, so a null passed in is stored as is. Several method names do not match the field
 * they fill, so trace a dependency by its field name.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.webkit.CookieManager;

import androidx.lifecycle.ViewModelProvider;

import metrics.PageLoadTimer;
import com.zennetec.cabrillo.CabrilloBridge;
import com.zennetec.cabrillo.CabrilloButtonIcons;
import com.zennetec.cabrillo.CabrilloHomeButtonGenerator;
import com.zennetec.cabrillo.CabrilloWebViewClient;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.storage.FileVault;

import app.common.ForcedLogoutTracker;
import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;
import intents.IntentLauncher;
import app.features.PerformanceTraceRepository;
import permissions.PermissionHelper;
import app.theme.ThemeColors;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

public final class CabrilloFragmentMembersInjector {
  /**
   * The analytics tracker arrives wrapped in Provider rather than as AnalyticsTracker itself, and the
   * field must be declared with the same wrapped type.
   */
  public static void injectAnalyticsProvider(CabrilloWebViewFragment instance,
      Provider<AnalyticsTracker> analyticsProvider) {
    instance.analyticsTrackerProvider = analyticsProvider;
  }

  public static void injectBridge(CabrilloWebViewFragment instance, CabrilloBridge bridge) {
    instance.bridge = bridge;
  }

  public static void injectButtonIcons(CabrilloWebViewFragment instance,
      CabrilloButtonIcons buttonIcons) {
    instance.buttonIcons = buttonIcons;
  }

  public static void injectListener(CabrilloWebViewFragment instance,
      CabrilloWebViewFragment.FlowEndedListener listener) {
    // Fills flowEndedListener.
    instance.flowEndedListener = listener;
  }

  public static void injectHomeButtonGenerator(CabrilloWebViewFragment instance,
      CabrilloHomeButtonGenerator homeButtonGenerator) {
    instance.homeButtonGenerator = homeButtonGenerator;
  }

  public static void injectWebViewClient(CabrilloWebViewFragment instance,
      CabrilloWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectBackendService(CabrilloWebViewFragment instance,
      PageLoadTimer pageLoadTimer) {
    // Despite its name, this fills pageLoadTimer.
    instance.pageLoadTimer = pageLoadTimer;
  }

  public static void injectExtensionService(CabrilloWebViewFragment instance,
      IntentLauncher intentLauncher) {
    // Despite its name, this fills intentLauncher.
    instance.intentLauncher = intentLauncher;
  }

  public static void injectStorage(CabrilloWebViewFragment instance,
      FileVault storage) {
    // Fills fileStore.
    instance.fileStore = storage;
  }

  public static void injectUserNotifier(CabrilloWebViewFragment instance,
      ForcedLogoutTracker forcedLogoutTracker) {
    // Fills forcedLogoutTracker.
    instance.forcedLogoutTracker = forcedLogoutTracker;
  }

  public static void injectLinkRouter(CabrilloWebViewFragment instance,
      LinkRouter linkRouter) {
    // Fills documentOpener with the link router.
    instance.documentOpener = linkRouter;
  }

  public static void injectUrlFilter(CabrilloWebViewFragment instance, LinkHandler urlFilter) {
    // Fills urlRouter with the link handler.
    instance.urlRouter = urlFilter;
  }

  public static void injectDeepLinkParser(CabrilloWebViewFragment instance,
      MobileDeepLinkParser deepLinkParser) {
    instance.deepLinkParser = deepLinkParser;
  }

  public static void injectTraceRepository(CabrilloWebViewFragment instance,
      PerformanceTraceRepository traceRepository) {
    // Fills performanceTracker.
    instance.performanceTracker = traceRepository;
  }

  public static void injectPermissionHelper(CabrilloWebViewFragment instance,
      PermissionHelper permissionHelper) {
    // Fills permissionChecker.
    instance.permissionChecker = permissionHelper;
  }

  public static void injectSessionController(CabrilloWebViewFragment instance,
      ServiceNowSdk sessionController) {
    // Fills session with the SDK instance.
    instance.session = sessionController;
  }

  public static void injectThemeColors(CabrilloWebViewFragment instance,
      ThemeColors themeColors) {
    // Fills themeProvider.
    instance.themeProvider = themeColors;
  }

  public static void injectConnectivity(CabrilloWebViewFragment instance,
      OfflineModeManager connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectViewModelFactory(CabrilloWebViewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCookieManager(CabrilloWebViewFragment instance,
      CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void injectCacheDir(CabrilloWebViewFragment instance, File cacheDir) {
    // Fills downloadDirectory with the directory passed in as the cache directory.
    instance.downloadDirectory = cacheDir;
  }
}

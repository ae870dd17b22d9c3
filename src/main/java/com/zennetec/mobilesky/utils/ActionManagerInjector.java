/*
 * Fills the dependencies of an already constructed ActionManager through static setters. Each
 * setter takes the target instance and one value, so they can be called in any combination.
 * Because each setter assigns a field directly, those ActionManager fields must be reachable from
 * this package and cannot be private. The setters share no state and do not call one another. A
 * setter that is never called leaves its field at whatever ActionManager itself set, and nothing
 * here checks that every field was filled.
 */
package com.zennetec.mobilesky.utils;

import android.content.res.Resources;

import app.chartreport.ParameterDocumentViewModel;

import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;

import dagger.MembersInjector;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.offline.OfflineStore;

import app.impersonation.ImpersonationState;

import app.email.MailLauncher;

import common.SnackbarDisplayManager;

import app.features.PerformanceTraceRepository;

import permissions.PermissionHelper;

import app.theme.ThemeColors;


/**
 * Field injector for ActionManager. Each method writes one field directly, with no null check and
 * no ordering; a repeat call overwrites. Some parameter names differ from the field they set, so
 * go by the assignment.
 */
public final class ActionManagerInjector {
  public static void injectRepository(ActionManager instance,
      TabBarRepository repository) {
    instance.repository = repository;
  }

  public static void injectAnalytics(ActionManager instance,
      AnalyticsTrackingHelper analytics) {
    instance.analytics = analytics;
  }

  public static void injectSdkSession(ActionManager instance, EnvironmentSettings sessionState) {
    instance.sessionState = sessionState;
  }

  public static void injectTracker(ActionManager instance, AnalyticsTracker tracker) {
    // The tracker goes into chatAnalytics, a different field from the analytics field set by
    // injectAnalytics, so the two analytics values stay independent of each other.
    instance.chatAnalytics = tracker;
  }

  public static void injectDocumentRepository(ActionManager instance,
      DocumentRepository documentRepository) {
    // The repository is stored in the field named documents.
    instance.documents = documentRepository;
  }

  /**
   * The mail launcher is stored here, in mailLauncher, whatever the method name suggests.
   */
  public static void injectNetwork(ActionManager instance, MailLauncher mailLauncher) {
    instance.mailLauncher = mailLauncher;
  }

  /**
   * The AppFeedbackManager goes into reviewPrompter.
   */
  public static void injectDispatcher(ActionManager instance, AppFeedbackManager reviewPrompter) {
    instance.reviewPrompter = reviewPrompter;
  }

  public static void injectConfig(ActionManager instance, ImpersonationState impersonation) {
    // The ImpersonationState is stored in impersonation.
    instance.impersonation = impersonation;
  }

  public static void injectIntentFactory(ActionManager instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectStorage(ActionManager instance, LinkRouter linkRouter) {
    // The LinkRouter is stored in linkRouter.
    instance.linkRouter = linkRouter;
  }

  public static void injectAccountManager(ActionManager instance, LinkHandler urlLoader) {
    // The LinkHandler is stored in urlLoader.
    instance.urlLoader = urlLoader;
  }

  /**
   * alertHost and messageBanner (set by injectMetrics) share the SnackbarDisplayManager type, so
   * the compiler cannot catch a swap between these two setters; only the method chosen decides
   * which field is filled.
   */
  public static void injectLogger(ActionManager instance, SnackbarDisplayManager alertHost) {
    instance.alertHost = alertHost;
  }

  public static void injectUserStore(ActionManager instance, MobileDeepLinkParser deepLinkParser) {
    // The MobileDeepLinkParser is stored in deepLinkParser.
    instance.deepLinkParser = deepLinkParser;
  }

  public static void injectAppState(ActionManager instance, OfflineModeManager offlineMode) {
    // The OfflineModeManager is stored in offlineMode.
    instance.offlineMode = offlineMode;
  }

  public static void injectOfflineStore(ActionManager instance, OfflineStore offlineStore) {
    instance.offlineStore = offlineStore;
  }

  public static void injectErrorHandler(ActionManager instance,
      ParameterDocumentViewModel documentProperties) {
    // The view model is stored in documentProperties.
    instance.documentProperties = documentProperties;
  }

  public static void injectNavigator(ActionManager instance,
      PerformanceTraceRepository eventLogger) {
    // The PerformanceTraceRepository is stored in eventLogger.
    instance.eventLogger = eventLogger;
  }

  public static void injectPreferences(ActionManager instance, PermissionHelper permissions) {
    // The PermissionHelper is stored in permissions.
    instance.permissions = permissions;
  }

  public static void injectResources(ActionManager instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSdk(ActionManager instance, ServiceNowSdk sdk) {
    // The SDK instance is stored in the field named restClient.
    instance.restClient = sdk;
  }

  /**
   * Sets themeColors.
   */
  public static void injectSyncManager(ActionManager instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  public static void injectMetrics(ActionManager instance, SnackbarDisplayManager messageBanner) {
    // This is the second SnackbarDisplayManager field; injectLogger fills the other one,
    // alertHost.
    instance.messageBanner = messageBanner;
  }

  public static void injectServiceHelper(ActionManager instance, ServiceHelper serviceHelper) {
    // The ServiceHelper goes into the field named actionState.
    instance.actionState = serviceHelper;
  }
}

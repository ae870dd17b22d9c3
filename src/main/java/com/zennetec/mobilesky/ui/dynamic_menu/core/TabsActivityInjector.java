/*
 * Sets TabsActivity's collaborators from outside the activity: each static method assigns the
 * object it is given straight to the activity field of the same role. This only works because the
 * class sits in the same package as TabsActivity and the fields are package-private. The methods
 * share no state, can be called in any order, and none checks its arguments for null.
 */
package com.zennetec.mobilesky.ui.dynamic_menu.core;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.repository.AlpRepository;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.utils.AppFeedbackManager;

import app.theme.ThemeColors;

/**
 * Writes directly into TabsActivity's package-private fields.
 */
public final class TabsActivityInjector {
  /**
   * The old value of the field is overwritten, so after two calls the second repository is the one
   * kept. A null argument clears the field.
   */
  public static void injectTabBarRepository(TabsActivity instance, TabBarRepository tabBarRepository) {
    instance.tabBarRepository = tabBarRepository;
  }

  public static void injectMenuController(TabsActivity instance, DynamicMenuController menuController) {
    instance.menuController = menuController;
  }

  public static void injectAlpRepository(TabsActivity instance, AlpRepository alpRepository) {
    instance.alpRepository = alpRepository;
  }

  public static void injectDocumentRepository(TabsActivity instance, DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  public static void injectThemeColors(TabsActivity instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }

  /**
   * The field has the general ViewModelProvider.Factory type, so any factory implementation can be
   * placed in it.
   */
  public static void injectViewModelFactory(TabsActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFeedbackManager(TabsActivity instance, AppFeedbackManager feedbackManager) {
    instance.feedbackManager = feedbackManager;
  }

  public static void injectOfflineSnackbarPresenter(TabsActivity instance,
      com.zennetec.mobilesky.ui.offline.OfflineSnackbarPresenter presenter) {
    instance.offlineSnackbarPresenter = presenter;
  }

  public static void injectNetworkMonitor(TabsActivity instance, app.common.NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectOfflineModeManager(TabsActivity instance,
      com.zennetec.mobilesky.OfflineModeManager offlineModeManager) {
    instance.offlineModeManager = offlineModeManager;
  }

  public static void injectOfflineRepository(TabsActivity instance,
      com.zennetec.sdk.offline.OfflineRepository offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }
}

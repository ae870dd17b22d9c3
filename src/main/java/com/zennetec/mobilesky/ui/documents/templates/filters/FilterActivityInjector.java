/*
 * Assigns FilterActivity's dependencies one field at a time through static methods, each taking
 * the activity and one value. The methods set no defaults and do not depend on each other, so each
 * must be called for its field to be set.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController;
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

import app.theme.ThemeColors;

/**
 * Writes directly into FilterActivity's package-private fields, before its onCreate reads them.
 */
public final class FilterActivityInjector {
  public static void injectSecurityPolicy(FilterActivity instance, SecurityPolicy securityPolicy) {
    instance.securityPolicy = securityPolicy;
  }

  public static void injectViewModelFactory(FilterActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectThemedActivityHelper(FilterActivity instance, ThemedActivityHelper themedActivityHelper) {
    instance.themedActivityHelper = themedActivityHelper;
  }

  public static void injectDestinationHelper(FilterActivity instance, DynamicMenuController destinationHelper) {
    instance.destinationHelper = destinationHelper;
  }

  /**
   * Stores the provider rather than a tracker, so the activity obtains a tracker by calling get on
   * it.
   */
  public static void injectAnalyticsProvider(FilterActivity instance, Provider<AnalyticsTracker> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectThemeColors(FilterActivity instance, ThemeColors themeColors) {
    instance.themeColors = themeColors;
  }
}

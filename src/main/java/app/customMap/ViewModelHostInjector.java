/*
 * Assigns four ViewModelHost fields directly: a navigator, a PermissionHelper, ThemeColors and a
 * ViewModelProvider.Factory. Nothing is validated, so a null is stored as is, and the calls can
 * run in any order.
 */
package app.customMap;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import permissions.PermissionHelper;

import app.theme.ThemeColors;

public final class ViewModelHostInjector {
  public static void injectNavigator(ViewModelHost instance, ViewModelNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectReporter(ViewModelHost instance, PermissionHelper reporter) {
    instance.permissionHelper = reporter;
  }

  public static void injectTracker(ViewModelHost instance, ThemeColors tracker) {
    instance.themeColors = tracker;
  }

  public static void injectViewModelFactory(ViewModelHost instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

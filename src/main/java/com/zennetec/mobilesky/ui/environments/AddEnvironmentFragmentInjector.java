/*
 * Static setters that write AddEnvironmentFragment's package-private dependencies directly.
 * injectNavigator sets errorReporter, injectAnalytics sets analytics, and injectViewModelFactory
 * sets viewModelFactory.
 */
package com.zennetec.mobilesky.ui.environments;

import androidx.lifecycle.ViewModelProvider;

import app.error.ErrorReporter;

import dagger.MembersInjector;

import app.features.PerformanceTraceRepository;

public final class AddEnvironmentFragmentInjector {
  public static void injectNavigator(AddEnvironmentFragment instance, ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectAnalytics(AddEnvironmentFragment instance,
      PerformanceTraceRepository analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(AddEnvironmentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

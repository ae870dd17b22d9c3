/*
 * Static setters, each assigning one dependency to a package-private field of a
 * FormScreenFragment. They keep no state and check neither for null nor for call order, so each
 * field stays unset until its setter runs.
 */
package app.form.screen;

import androidx.lifecycle.ViewModelProvider;

import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

import app.features.PerformanceTraceRepository;

/**
 * Writes directly into FormScreenFragment's package-private fields.
 */
public final class FormScreenFragmentInjector {
  public static void injectIntentFactory(FormScreenFragment instance, IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void injectViewModelFactory(FormScreenFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTrackerProvider(FormScreenFragment instance,
                                                    Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // The provider itself is stored, so the tracker is obtained only when the fragment calls get.
    instance.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static void injectPerformanceTraceRepository(FormScreenFragment instance,
                                                      PerformanceTraceRepository performanceTraceRepository) {
    instance.performanceTraceRepository = performanceTraceRepository;
  }
}

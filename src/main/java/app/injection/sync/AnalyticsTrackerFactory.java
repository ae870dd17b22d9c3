/*
 * Builds a new NotificationAnalytics on every get() and passes the AnalyticsTracker provider to it
 * unresolved. No tracker is created until NotificationAnalytics calls the provider. create()
 * returns a new factory each time.
 */
package app.injection.sync;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<NotificationAnalytics> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public AnalyticsTrackerFactory(
      Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NotificationAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static AnalyticsTrackerFactory create(Provider<AnalyticsTracker> analyticsProvider) {
    return new AnalyticsTrackerFactory(analyticsProvider);
  }

  public static NotificationAnalytics newInstance(Provider<AnalyticsTracker> analyticsProvider) {
    return new NotificationAnalytics(analyticsProvider);
  }
}

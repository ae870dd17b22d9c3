package app.injection.sync;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import dg.e_2;

import ph.a_2;

public final class AnalyticsTrackerFactory implements e_2<NotificationAnalytics> {
  private final a_2<AnalyticsTracker> analyticsProvider;

  public AnalyticsTrackerFactory(
      a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NotificationAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static AnalyticsTrackerFactory create(a_2<AnalyticsTracker> analyticsProvider) {
    return new AnalyticsTrackerFactory(analyticsProvider);
  }

  /**
   * Passes the provider itself, not a get() result, so NotificationAnalytics decides when and how
   * often to obtain the tracker.
   */
  public static NotificationAnalytics newInstance(a_2<AnalyticsTracker> analyticsProvider) {
    return new NotificationAnalytics(analyticsProvider);
  }
}

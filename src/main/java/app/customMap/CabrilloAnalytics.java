package app.customMap;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import javax.inject.Provider;

/** Analytics of the Cabrillo custom-map screens; the tracker is fetched when it is needed. */
public class CabrilloAnalytics {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public CabrilloAnalytics(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }
}

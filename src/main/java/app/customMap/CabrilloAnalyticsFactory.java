package app.customMap;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import dg.e_2;

import ph.a_2;

public final class CabrilloAnalyticsFactory implements e_2<CabrilloAnalytics> {
  private final a_2<AnalyticsTracker> analyticsProvider;

  public CabrilloAnalyticsFactory(a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CabrilloAnalytics get() {
    return newInstance(analyticsProvider);
  }

  public static CabrilloAnalyticsFactory create(a_2<AnalyticsTracker> analyticsProvider) {
    return new CabrilloAnalyticsFactory(analyticsProvider);
  }

  /**
   * Hands over the unresolved provider, so CabrilloAnalytics fetches the tracker itself instead of
   * receiving it at construction.
   */
  public static CabrilloAnalytics newInstance(a_2<AnalyticsTracker> analyticsProvider) {
    return new CabrilloAnalytics(analyticsProvider);
  }
}

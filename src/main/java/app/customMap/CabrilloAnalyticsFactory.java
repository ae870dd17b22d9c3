/*
 * Creates a new CabrilloAnalytics on each get() and hands it the AnalyticsTracker provider itself,
 * so no tracker is built when the factory or the analytics object is created.
 */
package app.customMap;

import com.zennetec.sdk.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CabrilloAnalyticsFactory implements Factory<CabrilloAnalytics> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public CabrilloAnalyticsFactory(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CabrilloAnalytics get() {
    // The provider is passed unresolved, so a null provider fails only when CabrilloAnalytics uses
    // it.
    return newInstance(analyticsProvider);
  }

  public static CabrilloAnalyticsFactory create(Provider<AnalyticsTracker> analyticsProvider) {
    return new CabrilloAnalyticsFactory(analyticsProvider);
  }

  public static CabrilloAnalytics newInstance(Provider<AnalyticsTracker> analyticsProvider) {
    return new CabrilloAnalytics(analyticsProvider);
  }
}

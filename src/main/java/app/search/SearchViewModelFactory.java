/*
 * Builds DynamicMenuNavigator objects for Dagger from three providers; get resolves the repository
 * and the search state, but passes the analytics provider unresolved to the navigator constructor.
 */
package app.search;

import app.chartreport.ChartReportRepository;
import app.searchstate.SearchState;

import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory for creating instances of DynamicMenuNavigator. */
public final class SearchViewModelFactory implements Factory<DynamicMenuNavigator> {
  private final Provider<ChartReportRepository> dataProvider;
  private final Provider<AnalyticsTrackingHelper> analyticsProvider;
  private final Provider<SearchState> stateProvider;

  public SearchViewModelFactory(
      Provider<ChartReportRepository> dataProvider,
      Provider<AnalyticsTrackingHelper> analyticsProvider,
      Provider<SearchState> stateProvider) {
    this.dataProvider = dataProvider;
    this.analyticsProvider = analyticsProvider;
    this.stateProvider = stateProvider;
  }

  public static SearchViewModelFactory create(
      Provider<ChartReportRepository> dataProvider,
      Provider<AnalyticsTrackingHelper> analyticsProvider,
      Provider<SearchState> stateProvider) {
    return new SearchViewModelFactory(dataProvider, analyticsProvider, stateProvider);
  }

  /**
   * Unlike its other two arguments, analytics arrives as a Provider, so newInstance cannot be
   * called with a bare AnalyticsTrackingHelper.
   */
  public static DynamicMenuNavigator newInstance(
      ChartReportRepository repository,
      Provider<AnalyticsTrackingHelper> analyticsProvider,
      SearchState state) {
    return new DynamicMenuNavigator(repository, analyticsProvider, state);
  }

  @Override
  public DynamicMenuNavigator get() {
    // Each call builds a new navigator with freshly resolved repository and state values.
    return newInstance(dataProvider.get(), analyticsProvider, stateProvider.get());
  }
}

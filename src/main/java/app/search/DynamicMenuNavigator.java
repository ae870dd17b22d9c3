package app.search;

import androidx.lifecycle.ViewModel;

import app.chartreport.ChartReportRepository;
import app.searchstate.SearchState;

import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;

import javax.inject.Provider;

/**
 * The search screen's view model: the data repository, the search analytics and the shared search
 * state (query and group), built by SearchViewModelFactory.
 */
public class DynamicMenuNavigator extends ViewModel {
    private final ChartReportRepository repository;
    private final Provider<AnalyticsTrackingHelper> analyticsProvider;
    private final SearchState searchState;

    public DynamicMenuNavigator(ChartReportRepository repository, Provider<AnalyticsTrackingHelper> analyticsProvider,
                                SearchState searchState) {
        this.repository = repository;
        this.analyticsProvider = analyticsProvider;
        this.searchState = searchState;
    }

    public SearchState getSearchState() {
        return searchState;
    }
}

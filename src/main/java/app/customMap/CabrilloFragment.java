/*
 * Like CabrilloActivity, adds nothing to DocumentFavoritesViewModel. The constructor takes the
 * fragment's dependencies, including its view helper, client and model, and forwards the document,
 * offline, link, analytics, properties, chart, favourites, empty-state and session dependencies to
 * the base class.
 */
package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
import app.chartreport.EmptyStateRepository;
import app.chartreport.FavoritesRepository;
import app.document.ui.DocumentFavoritesViewModel;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import df.EventLog;

import javax.inject.Provider;

import session.api.ClientSession;

/** The view model of a custom-map screen shown as a fragment: a document that can be saved to the saved screens. */
public class CabrilloFragment extends DocumentFavoritesViewModel {
  public CabrilloFragment(Application application, DocumentRepository documentRepository,
      ServiceNowSdk sdk, OfflineModeManager offlineModeManager, LinkHandler linkHandler,
      Provider<AnalyticsTracker> analyticsProvider, ChartReportRepository chartReportRepository,
      FavoritesRepository favoritesRepository, Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> emptyStateProvider, CabrilloViewHelper helper,
      CabrilloClient client, CabrilloModel model, EventLog eventLog,
      ClientSession clientSession) {
    // Arguments are reordered for the base constructor. propertiesProvider moves up beside
    // analyticsProvider, ahead of chartReportRepository and favoritesRepository, which matches the
    // order CabrilloActivity passes them in.
    super(application, documentRepository, sdk, offlineModeManager, linkHandler, analyticsProvider,
        propertiesProvider, chartReportRepository, favoritesRepository, emptyStateProvider,
        clientSession);
  }
}

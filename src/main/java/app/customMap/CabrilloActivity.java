/*
 * Adds no behaviour to DocumentFavoritesViewModel. Its one constructor accepts the custom-map
 * screen's dependencies and passes the document, offline, link, analytics, properties, chart,
 * favourites, empty-state and session ones to the base class, which does all the work.
 */
package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
import app.chartreport.CustomMapRepository;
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
import io.reactivex.rxjava3.core.Scheduler;
import logging.Logger;

import javax.inject.Provider;

import session.api.ClientSession;

/** The view model of a custom-map screen opened as an activity: a document that can be saved to the saved screens. */
public class CabrilloActivity extends DocumentFavoritesViewModel {
  public CabrilloActivity(Application application, DocumentRepository documentRepository,
      ServiceNowSdk sdk, OfflineModeManager offlineModeManager, LinkHandler linkHandler,
      Provider<ServerPropertiesStore> propertiesProvider,
      ChartReportRepository chartReportRepository, FavoritesRepository favoritesRepository,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> emptyStateProvider,
      Scheduler scheduler, Logger logger, CabrilloClient cabrilloClient,
      CustomMapRepository customMapRepository, CabrilloAnalytics cabrilloAnalytics,
      EventLog eventLog, ClientSession clientSession) {
    // The base constructor takes analyticsProvider before propertiesProvider, the reverse of the
    // order this constructor declares them in. Arguments must be matched to the base signature by
    // position, not copied in parameter order. CabrilloFragment passes them in this same order.
    super(application, documentRepository, sdk, offlineModeManager, linkHandler, analyticsProvider,
        propertiesProvider, chartReportRepository, favoritesRepository, emptyStateProvider,
        clientSession);
  }
}

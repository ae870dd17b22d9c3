package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
import app.chartreport.NetworkHelper;
import app.chartreport.SessionManager;
import app.document.ui.ActionHandlerRegistry;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.cabrillo.CabrilloInjector;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.storage.StorageManager;

import common.Preferences;

import navigation.Navigator;
import events.EventBus;

import java.io.File;

import ph.a_2;

import session.api.ClientSession;

import dg.e_2;

/**
 * Uses the same two-phase build as CabrilloActivityFactory. CabrilloViewHelper and CabrilloModel
 * replace the scheduler, logger, CustomMapRepository and CabrilloAnalytics. Provider order also
 * differs: analyticsProvider is sixth here.
 */
public final class CabrilloFragmentFactory implements e_2<CabrilloFragment> {
  private final a_2<Application> applicationProvider;

  private final a_2<DocumentRepository> documentRepositoryProvider;

  private final a_2<ServiceNowSdk> sdkProvider;

  private final a_2<OfflineModeManager> appConfigProvider;

  private final a_2<LinkHandler> utilsProvider;

  private final a_2<AnalyticsTracker> analyticsProvider;

  private final a_2<ChartReportRepository> serviceProvider;

  private final a_2<NetworkHelper> networkProvider;

  private final a_2<ServerPropertiesStore> propertiesProvider;

  private final a_2<SessionManager> sessionProvider;

  private final a_2<CabrilloViewHelper> helperProvider;

  private final a_2<CabrilloClient> clientProvider;

  private final a_2<CabrilloModel> modelProvider;

  private final a_2<Preferences> preferencesProvider;

  private final a_2<ClientSession> featureFlagsProvider;

  private final a_2<Navigator> navigatorProvider;

  private final a_2<File> fileProvider;

  private final a_2<ActionHandlerRegistry> syncProvider;

  private final a_2<StorageManager> storageProvider;

  private final a_2<EventBus> eventBusProvider;

  /**
   * Shares the OfflineModeManager type with appConfigProvider. appConfigProvider feeds the
   * constructor and this one feeds injectOfflineModeManager, and a swap still compiles.
   */
  private final a_2<OfflineModeManager> contextProvider;

  public CabrilloFragmentFactory(a_2<Application> applicationProvider,
      a_2<DocumentRepository> documentRepositoryProvider, a_2<ServiceNowSdk> sdkProvider,
      a_2<OfflineModeManager> appConfigProvider, a_2<LinkHandler> utilsProvider,
      a_2<AnalyticsTracker> analyticsProvider,
      a_2<ChartReportRepository> serviceProvider, a_2<NetworkHelper> networkProvider,
      a_2<ServerPropertiesStore> propertiesProvider,
      a_2<SessionManager> sessionProvider, a_2<CabrilloViewHelper> helperProvider,
      a_2<CabrilloClient> clientProvider, a_2<CabrilloModel> modelProvider,
      a_2<Preferences> preferencesProvider, a_2<ClientSession> featureFlagsProvider,
      a_2<Navigator> navigatorProvider, a_2<File> fileProvider,
      a_2<ActionHandlerRegistry> syncProvider, a_2<StorageManager> storageProvider,
      a_2<EventBus> eventBusProvider, a_2<OfflineModeManager> contextProvider) {
    this.applicationProvider = applicationProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.sdkProvider = sdkProvider;
    this.appConfigProvider = appConfigProvider;
    this.utilsProvider = utilsProvider;
    this.analyticsProvider = analyticsProvider;
    this.serviceProvider = serviceProvider;
    this.networkProvider = networkProvider;
    this.propertiesProvider = propertiesProvider;
    this.sessionProvider = sessionProvider;
    this.helperProvider = helperProvider;
    this.clientProvider = clientProvider;
    this.modelProvider = modelProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.navigatorProvider = navigatorProvider;
    this.fileProvider = fileProvider;
    this.syncProvider = syncProvider;
    this.storageProvider = storageProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CabrilloFragment get() {
    // analyticsProvider, propertiesProvider and sessionProvider go in unresolved, so
    // CabrilloFragment fetches them itself. The rest are resolved once per get().
    CabrilloFragment instance = newInstance(applicationProvider.get(), documentRepositoryProvider.get(), sdkProvider.get(), appConfigProvider.get(), utilsProvider.get(), analyticsProvider, serviceProvider.get(), networkProvider.get(), propertiesProvider, sessionProvider, helperProvider.get(), clientProvider.get(), modelProvider.get(), preferencesProvider.get(), featureFlagsProvider.get());
    // Runs after the constructor, so these six values are not yet set while the constructor
    // executes.
    CabrilloInjector.injectNavigator(instance, navigatorProvider.get());
    CabrilloInjector.injectFile(instance, fileProvider.get());
    CabrilloInjector.injectActionHandlerRegistry(instance, syncProvider.get());
    CabrilloInjector.injectStorage(instance, storageProvider.get());
    CabrilloInjector.injectEventBus(instance, eventBusProvider.get());
    CabrilloInjector.injectOfflineModeManager(instance, contextProvider.get());
    return instance;
  }

  /**
   * Takes 21 providers in the same order as the constructor.
   */
  public static CabrilloFragmentFactory create(a_2<Application> applicationProvider,
      a_2<DocumentRepository> documentRepositoryProvider, a_2<ServiceNowSdk> sdkProvider,
      a_2<OfflineModeManager> appConfigProvider, a_2<LinkHandler> utilsProvider,
      a_2<AnalyticsTracker> analyticsProvider,
      a_2<ChartReportRepository> serviceProvider, a_2<NetworkHelper> networkProvider,
      a_2<ServerPropertiesStore> propertiesProvider,
      a_2<SessionManager> sessionProvider, a_2<CabrilloViewHelper> helperProvider,
      a_2<CabrilloClient> clientProvider, a_2<CabrilloModel> modelProvider,
      a_2<Preferences> preferencesProvider, a_2<ClientSession> featureFlagsProvider,
      a_2<Navigator> navigatorProvider, a_2<File> fileProvider,
      a_2<ActionHandlerRegistry> syncProvider, a_2<StorageManager> storageProvider,
      a_2<EventBus> eventBusProvider, a_2<OfflineModeManager> contextProvider) {
    return new CabrilloFragmentFactory(applicationProvider, documentRepositoryProvider, sdkProvider, appConfigProvider, utilsProvider, analyticsProvider, serviceProvider, networkProvider, propertiesProvider, sessionProvider, helperProvider, clientProvider, modelProvider, preferencesProvider, featureFlagsProvider, navigatorProvider, fileProvider, syncProvider, storageProvider, eventBusProvider, contextProvider);
  }

  /**
   * Parameter order must match the CabrilloFragment constructor. Positions 6, 9 and 10 take
   * providers, not values.
   */
  public static CabrilloFragment newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk, OfflineModeManager appConfig,
      LinkHandler utils, a_2<AnalyticsTracker> analyticsProvider,
      ChartReportRepository service, NetworkHelper network,
      a_2<ServerPropertiesStore> propertiesProvider,
      a_2<SessionManager> sessionProvider, CabrilloViewHelper helper, CabrilloClient client,
      CabrilloModel model, Preferences preferences, ClientSession clientSession) {
    return new CabrilloFragment(application, documentRepository, sdk, appConfig, utils, analyticsProvider, service, network, propertiesProvider, sessionProvider, helper, client, model, preferences, clientSession);
  }
}

package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
import app.chartreport.CustomMapRepository;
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

import common.Logger;
import common.Preferences;

import scheduling.Scheduler;
import navigation.Navigator;
import events.EventBus;

import java.io.File;

import ph.a_2;

import session.api.ClientSession;

import dg.e_2;

/**
 * Builds CabrilloActivity in two phases: seventeen constructor arguments first, then six values
 * set through CabrilloInjector. Every get() makes a new instance.
 */
public final class CabrilloActivityFactory implements e_2<CabrilloActivity> {
  private final a_2<Application> applicationProvider;

  private final a_2<DocumentRepository> documentRepositoryProvider;

  private final a_2<ServiceNowSdk> sdkProvider;

  private final a_2<OfflineModeManager> appConfigProvider;

  private final a_2<LinkHandler> utilsProvider;

  private final a_2<ServerPropertiesStore> propertiesProvider;

  private final a_2<ChartReportRepository> serviceProvider;

  private final a_2<NetworkHelper> networkProvider;

  private final a_2<AnalyticsTracker> analyticsProvider;

  private final a_2<SessionManager> sessionProvider;

  private final a_2<Scheduler> schedulerProvider;

  private final a_2<Logger> loggerProvider;

  private final a_2<CabrilloClient> clientProvider;

  private final a_2<CustomMapRepository> cacheProvider;

  private final a_2<CabrilloAnalytics> pageProvider;

  private final a_2<Preferences> preferencesProvider;

  private final a_2<ClientSession> featureFlagsProvider;

  private final a_2<Navigator> navigatorProvider;

  private final a_2<File> fileProvider;

  private final a_2<ActionHandlerRegistry> syncProvider;

  private final a_2<StorageManager> storageProvider;

  private final a_2<EventBus> eventBusProvider;

  /**
   * appConfigProvider and contextProvider share the OfflineModeManager type. The first feeds the
   * constructor and the second feeds injectOfflineModeManager. Swapping them still compiles, so
   * keep their order in the constructor and in create().
   */
  private final a_2<OfflineModeManager> contextProvider;

  public CabrilloActivityFactory(a_2<Application> applicationProvider,
      a_2<DocumentRepository> documentRepositoryProvider, a_2<ServiceNowSdk> sdkProvider,
      a_2<OfflineModeManager> appConfigProvider, a_2<LinkHandler> utilsProvider,
      a_2<ServerPropertiesStore> propertiesProvider,
      a_2<ChartReportRepository> serviceProvider, a_2<NetworkHelper> networkProvider,
      a_2<AnalyticsTracker> analyticsProvider, a_2<SessionManager> sessionProvider,
      a_2<Scheduler> schedulerProvider, a_2<Logger> loggerProvider,
      a_2<CabrilloClient> clientProvider, a_2<CustomMapRepository> cacheProvider,
      a_2<CabrilloAnalytics> pageProvider, a_2<Preferences> preferencesProvider,
      a_2<ClientSession> featureFlagsProvider, a_2<Navigator> navigatorProvider,
      a_2<File> fileProvider, a_2<ActionHandlerRegistry> syncProvider,
      a_2<StorageManager> storageProvider, a_2<EventBus> eventBusProvider,
      a_2<OfflineModeManager> contextProvider) {
    this.applicationProvider = applicationProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.sdkProvider = sdkProvider;
    this.appConfigProvider = appConfigProvider;
    this.utilsProvider = utilsProvider;
    this.propertiesProvider = propertiesProvider;
    this.serviceProvider = serviceProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
    this.pageProvider = pageProvider;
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
  public CabrilloActivity get() {
    // propertiesProvider, analyticsProvider and sessionProvider are passed unresolved, so
    // CabrilloActivity fetches those values itself and chooses when. Every other provider is
    // resolved here, once per get().
    CabrilloActivity instance = newInstance(applicationProvider.get(), documentRepositoryProvider.get(), sdkProvider.get(), appConfigProvider.get(), utilsProvider.get(), propertiesProvider, serviceProvider.get(), networkProvider.get(), analyticsProvider, sessionProvider, schedulerProvider.get(), loggerProvider.get(), clientProvider.get(), cacheProvider.get(), pageProvider.get(), preferencesProvider.get(), featureFlagsProvider.get());
    // These calls run only after the constructor returns. The six injected values are therefore
    // unset while the constructor runs, and code there must not rely on them.
    CabrilloInjector.injectNavigator(instance, navigatorProvider.get());
    CabrilloInjector.injectFile(instance, fileProvider.get());
    CabrilloInjector.injectActionHandlerRegistry(instance, syncProvider.get());
    CabrilloInjector.injectStorage(instance, storageProvider.get());
    CabrilloInjector.injectEventBus(instance, eventBusProvider.get());
    CabrilloInjector.injectOfflineModeManager(instance, contextProvider.get());
    return instance;
  }

  /**
   * Takes the same 23 providers in the same order as the constructor. Most types differ, but the
   * two OfflineModeManager providers can be swapped silently.
   */
  public static CabrilloActivityFactory create(a_2<Application> applicationProvider,
      a_2<DocumentRepository> documentRepositoryProvider, a_2<ServiceNowSdk> sdkProvider,
      a_2<OfflineModeManager> appConfigProvider, a_2<LinkHandler> utilsProvider,
      a_2<ServerPropertiesStore> propertiesProvider,
      a_2<ChartReportRepository> serviceProvider, a_2<NetworkHelper> networkProvider,
      a_2<AnalyticsTracker> analyticsProvider, a_2<SessionManager> sessionProvider,
      a_2<Scheduler> schedulerProvider, a_2<Logger> loggerProvider,
      a_2<CabrilloClient> clientProvider, a_2<CustomMapRepository> cacheProvider,
      a_2<CabrilloAnalytics> pageProvider, a_2<Preferences> preferencesProvider,
      a_2<ClientSession> featureFlagsProvider, a_2<Navigator> navigatorProvider,
      a_2<File> fileProvider, a_2<ActionHandlerRegistry> syncProvider,
      a_2<StorageManager> storageProvider, a_2<EventBus> eventBusProvider,
      a_2<OfflineModeManager> contextProvider) {
    return new CabrilloActivityFactory(applicationProvider, documentRepositoryProvider, sdkProvider, appConfigProvider, utilsProvider, propertiesProvider, serviceProvider, networkProvider, analyticsProvider, sessionProvider, schedulerProvider, loggerProvider, clientProvider, cacheProvider, pageProvider, preferencesProvider, featureFlagsProvider, navigatorProvider, fileProvider, syncProvider, storageProvider, eventBusProvider, contextProvider);
  }

  /**
   * Parameter order must match the CabrilloActivity constructor. Positions 6, 9 and 10 take
   * providers rather than values, and the caller must keep them that way.
   */
  public static CabrilloActivity newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk,
      OfflineModeManager offlineModeManager, LinkHandler linkHandler,
      a_2<ServerPropertiesStore> propertiesProvider,
      ChartReportRepository chartReportRepository, NetworkHelper networkHelper,
      a_2<AnalyticsTracker> analyticsProvider, a_2<SessionManager> sessionProvider,
      Scheduler scheduler, Logger logger, CabrilloClient cabrilloClient,
      CustomMapRepository customMapRepository, CabrilloAnalytics cabrilloAnalytics,
      Preferences preferences, ClientSession clientSession) {
    return new CabrilloActivity(application, documentRepository, sdk, offlineModeManager, linkHandler, propertiesProvider, chartReportRepository, networkHelper, analyticsProvider, sessionProvider, scheduler, logger, cabrilloClient, customMapRepository, cabrilloAnalytics, preferences, clientSession);
  }
}

package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
import app.chartreport.CustomMapRepository;
import app.chartreport.FavoritesRepository;
import app.chartreport.EmptyStateRepository;
import app.document.ui.ActionHandlerRegistry;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.ui.cabrillo.AttachmentViewModelInjector;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.storage.FileVault;

import logging.Logger;
import df.EventLog;

import io.reactivex.rxjava3.core.Scheduler;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import events.EventBus;

import java.io.File;

import javax.inject.Provider;

import session.api.ClientSession;

import dagger.internal.Factory;

/**
 * Builds CabrilloActivity in two phases: seventeen constructor arguments first, then six values
 * set through CabrilloInjector. Every get() makes a new instance.
 */
public final class CabrilloActivityFactory implements Factory<CabrilloActivity> {
  private final Provider<Application> applicationProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<OfflineModeManager> appConfigProvider;

  private final Provider<LinkHandler> utilsProvider;

  private final Provider<ServerPropertiesStore> propertiesProvider;

  private final Provider<ChartReportRepository> serviceProvider;

  private final Provider<FavoritesRepository> networkProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<EmptyStateRepository> sessionProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CabrilloClient> clientProvider;

  private final Provider<CustomMapRepository> cacheProvider;

  private final Provider<CabrilloAnalytics> pageProvider;

  private final Provider<EventLog> preferencesProvider;

  private final Provider<ClientSession> featureFlagsProvider;

  private final Provider<DynamicMenuNavigator> navigatorProvider;

  private final Provider<File> fileProvider;

  private final Provider<ActionHandlerRegistry> syncProvider;

  private final Provider<FileVault> storageProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * appConfigProvider and contextProvider share the OfflineModeManager type. The first feeds the
   * constructor and the second feeds injectOfflineModeManager. Swapping them still compiles, so
   * keep their order in the constructor and in create().
   */
  private final Provider<OfflineModeManager> contextProvider;

  public CabrilloActivityFactory(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> appConfigProvider, Provider<LinkHandler> utilsProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ChartReportRepository> serviceProvider, Provider<FavoritesRepository> networkProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> sessionProvider,
      Provider<Scheduler> schedulerProvider, Provider<Logger> loggerProvider,
      Provider<CabrilloClient> clientProvider, Provider<CustomMapRepository> cacheProvider,
      Provider<CabrilloAnalytics> pageProvider, Provider<EventLog> preferencesProvider,
      Provider<ClientSession> featureFlagsProvider, Provider<DynamicMenuNavigator> navigatorProvider,
      Provider<File> fileProvider, Provider<ActionHandlerRegistry> syncProvider,
      Provider<FileVault> storageProvider, Provider<EventBus> eventBusProvider,
      Provider<OfflineModeManager> contextProvider) {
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
    AttachmentViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    AttachmentViewModelInjector.setCacheDir(instance, fileProvider.get());
    AttachmentViewModelInjector.setConfig(instance, syncProvider.get());
    AttachmentViewModelInjector.setVault(instance, storageProvider.get());
    AttachmentViewModelInjector.injectEventBus(instance, eventBusProvider.get());
    AttachmentViewModelInjector.setAppConfig(instance, contextProvider.get());
    return instance;
  }

  /**
   * Takes the same 23 providers in the same order as the constructor. Most types differ, but the
   * two OfflineModeManager providers can be swapped silently.
   */
  public static CabrilloActivityFactory create(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> appConfigProvider, Provider<LinkHandler> utilsProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ChartReportRepository> serviceProvider, Provider<FavoritesRepository> networkProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> sessionProvider,
      Provider<Scheduler> schedulerProvider, Provider<Logger> loggerProvider,
      Provider<CabrilloClient> clientProvider, Provider<CustomMapRepository> cacheProvider,
      Provider<CabrilloAnalytics> pageProvider, Provider<EventLog> preferencesProvider,
      Provider<ClientSession> featureFlagsProvider, Provider<DynamicMenuNavigator> navigatorProvider,
      Provider<File> fileProvider, Provider<ActionHandlerRegistry> syncProvider,
      Provider<FileVault> storageProvider, Provider<EventBus> eventBusProvider,
      Provider<OfflineModeManager> contextProvider) {
    return new CabrilloActivityFactory(applicationProvider, documentRepositoryProvider, sdkProvider, appConfigProvider, utilsProvider, propertiesProvider, serviceProvider, networkProvider, analyticsProvider, sessionProvider, schedulerProvider, loggerProvider, clientProvider, cacheProvider, pageProvider, preferencesProvider, featureFlagsProvider, navigatorProvider, fileProvider, syncProvider, storageProvider, eventBusProvider, contextProvider);
  }

  /**
   * Parameter order must match the CabrilloActivity constructor. Positions 6, 9 and 10 take
   * providers rather than values, and the caller must keep them that way.
   */
  public static CabrilloActivity newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk,
      OfflineModeManager offlineModeManager, LinkHandler linkHandler,
      Provider<ServerPropertiesStore> propertiesProvider,
      ChartReportRepository chartReportRepository, FavoritesRepository networkHelper,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> sessionProvider,
      Scheduler scheduler, Logger logger, CabrilloClient cabrilloClient,
      CustomMapRepository customMapRepository, CabrilloAnalytics cabrilloAnalytics,
      EventLog preferences, ClientSession clientSession) {
    return new CabrilloActivity(application, documentRepository, sdk, offlineModeManager, linkHandler, propertiesProvider, chartReportRepository, networkHelper, analyticsProvider, sessionProvider, scheduler, logger, cabrilloClient, customMapRepository, cabrilloAnalytics, preferences, clientSession);
  }
}

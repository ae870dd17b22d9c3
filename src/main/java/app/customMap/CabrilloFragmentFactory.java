package app.customMap;

import android.app.Application;

import app.chartreport.ChartReportRepository;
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

import df.EventLog;

import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator;
import events.EventBus;

import java.io.File;

import javax.inject.Provider;

import session.api.ClientSession;

import dagger.internal.Factory;

/**
 * Uses the same two-phase build as CabrilloActivityFactory. CabrilloViewHelper and CabrilloModel
 * replace the scheduler, logger, CustomMapRepository and CabrilloAnalytics. Provider order also
 * differs: analyticsProvider is sixth here.
 */
public final class CabrilloFragmentFactory implements Factory<CabrilloFragment> {
  private final Provider<Application> applicationProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<OfflineModeManager> appConfigProvider;

  private final Provider<LinkHandler> utilsProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<ChartReportRepository> serviceProvider;

  private final Provider<FavoritesRepository> networkProvider;

  private final Provider<ServerPropertiesStore> propertiesProvider;

  private final Provider<EmptyStateRepository> sessionProvider;

  private final Provider<CabrilloViewHelper> helperProvider;

  private final Provider<CabrilloClient> clientProvider;

  private final Provider<CabrilloModel> modelProvider;

  private final Provider<EventLog> preferencesProvider;

  private final Provider<ClientSession> featureFlagsProvider;

  private final Provider<DynamicMenuNavigator> navigatorProvider;

  private final Provider<File> fileProvider;

  private final Provider<ActionHandlerRegistry> syncProvider;

  private final Provider<FileVault> storageProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Shares the OfflineModeManager type with appConfigProvider. appConfigProvider feeds the
   * constructor and this one feeds injectOfflineModeManager, and a swap still compiles.
   */
  private final Provider<OfflineModeManager> contextProvider;

  public CabrilloFragmentFactory(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> appConfigProvider, Provider<LinkHandler> utilsProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChartReportRepository> serviceProvider, Provider<FavoritesRepository> networkProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> sessionProvider, Provider<CabrilloViewHelper> helperProvider,
      Provider<CabrilloClient> clientProvider, Provider<CabrilloModel> modelProvider,
      Provider<EventLog> preferencesProvider, Provider<ClientSession> featureFlagsProvider,
      Provider<DynamicMenuNavigator> navigatorProvider, Provider<File> fileProvider,
      Provider<ActionHandlerRegistry> syncProvider, Provider<FileVault> storageProvider,
      Provider<EventBus> eventBusProvider, Provider<OfflineModeManager> contextProvider) {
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
    AttachmentViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    AttachmentViewModelInjector.setCacheDir(instance, fileProvider.get());
    AttachmentViewModelInjector.setConfig(instance, syncProvider.get());
    AttachmentViewModelInjector.setVault(instance, storageProvider.get());
    AttachmentViewModelInjector.injectEventBus(instance, eventBusProvider.get());
    AttachmentViewModelInjector.setAppConfig(instance, contextProvider.get());
    return instance;
  }

  /**
   * Takes 21 providers in the same order as the constructor.
   */
  public static CabrilloFragmentFactory create(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> appConfigProvider, Provider<LinkHandler> utilsProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChartReportRepository> serviceProvider, Provider<FavoritesRepository> networkProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> sessionProvider, Provider<CabrilloViewHelper> helperProvider,
      Provider<CabrilloClient> clientProvider, Provider<CabrilloModel> modelProvider,
      Provider<EventLog> preferencesProvider, Provider<ClientSession> featureFlagsProvider,
      Provider<DynamicMenuNavigator> navigatorProvider, Provider<File> fileProvider,
      Provider<ActionHandlerRegistry> syncProvider, Provider<FileVault> storageProvider,
      Provider<EventBus> eventBusProvider, Provider<OfflineModeManager> contextProvider) {
    return new CabrilloFragmentFactory(applicationProvider, documentRepositoryProvider, sdkProvider, appConfigProvider, utilsProvider, analyticsProvider, serviceProvider, networkProvider, propertiesProvider, sessionProvider, helperProvider, clientProvider, modelProvider, preferencesProvider, featureFlagsProvider, navigatorProvider, fileProvider, syncProvider, storageProvider, eventBusProvider, contextProvider);
  }

  /**
   * Parameter order must match the CabrilloFragment constructor. Positions 6, 9 and 10 take
   * providers, not values.
   */
  public static CabrilloFragment newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk, OfflineModeManager appConfig,
      LinkHandler utils, Provider<AnalyticsTracker> analyticsProvider,
      ChartReportRepository service, FavoritesRepository network,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> sessionProvider, CabrilloViewHelper helper, CabrilloClient client,
      CabrilloModel model, EventLog preferences, ClientSession clientSession) {
    return new CabrilloFragment(application, documentRepository, sdk, appConfig, utils, analyticsProvider, service, network, propertiesProvider, sessionProvider, helper, client, model, preferences, clientSession);
  }
}

/*
 * Creates a new CabrilloActivity on every get() by resolving the stored providers, feeding the
 * results to the constructor and then passing six more values through static
 * AttachmentViewModelInjector setters. The constructor always finishes before the first setter
 * runs, so constructor code cannot use the navigator, cache directory, registry, vault, event bus
 * or second OfflineModeManager. The constructor and create() only store providers, and nothing is
 * resolved before get(). newInstance() covers only the constructor step, so a caller that uses it
 * directly must make the six injector calls itself.
 */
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
 * set through AttachmentViewModelInjector. Every get() makes a new instance.
 */
public final class CabrilloActivityFactory implements Factory<CabrilloActivity> {
  /**
   * Resolved anew on every get(), like every other provider passed to the constructor as a plain
   * value, so each CabrilloActivity gets whatever object the provider returns at that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<OfflineModeManager> offlineModeManagerProvider;

  private final Provider<LinkHandler> linkHandlerProvider;

  /**
   * Kept as a Provider and forwarded without calling get(), as are analyticsProvider and
   * emptyStateProvider. A null in any of these three does not fail here: it reaches
   * CabrilloActivity unchanged.
   */
  private final Provider<ServerPropertiesStore> propertiesProvider;

  private final Provider<ChartReportRepository> chartReportRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<EmptyStateRepository> emptyStateProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Resolved once per get(), so whether two activities share one CabrilloClient depends only on
   * what this provider returns.
   */
  private final Provider<CabrilloClient> clientProvider;

  private final Provider<CustomMapRepository> customMapRepositoryProvider;

  private final Provider<CabrilloAnalytics> cabrilloAnalyticsProvider;

  private final Provider<EventLog> eventLogProvider;

  private final Provider<ClientSession> clientSessionProvider;

  /**
   * This field and the four after it are used only in the injector step after construction, never
   * by the constructor.
   */
  private final Provider<DynamicMenuNavigator> navigatorProvider;

  private final Provider<File> fileProvider;

  private final Provider<ActionHandlerRegistry> actionHandlerRegistryProvider;

  private final Provider<FileVault> storageProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * offlineModeManagerProvider and appConfigProvider share the OfflineModeManager type. The first feeds the
   * constructor and the second feeds setAppConfig. Swapping them still compiles, so
   * keep their order in the constructor and in create().
   */
  private final Provider<OfflineModeManager> appConfigProvider;

  /**
   * Stores all 23 providers without calling any of them, so building the factory creates no
   * dependencies. A null provider is accepted here. It shows up later as a NullPointerException in
   * get() if that provider is resolved there, or it is handed to CabrilloActivity as is for the
   * three forwarded providers.
   */
  public CabrilloActivityFactory(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> offlineModeManagerProvider, Provider<LinkHandler> linkHandlerProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> emptyStateProvider,
      Provider<Scheduler> schedulerProvider, Provider<Logger> loggerProvider,
      Provider<CabrilloClient> clientProvider, Provider<CustomMapRepository> customMapRepositoryProvider,
      Provider<CabrilloAnalytics> cabrilloAnalyticsProvider, Provider<EventLog> eventLogProvider,
      Provider<ClientSession> clientSessionProvider, Provider<DynamicMenuNavigator> navigatorProvider,
      Provider<File> fileProvider, Provider<ActionHandlerRegistry> actionHandlerRegistryProvider,
      Provider<FileVault> storageProvider, Provider<EventBus> eventBusProvider,
      Provider<OfflineModeManager> appConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.sdkProvider = sdkProvider;
    this.offlineModeManagerProvider = offlineModeManagerProvider;
    this.linkHandlerProvider = linkHandlerProvider;
    this.propertiesProvider = propertiesProvider;
    this.chartReportRepositoryProvider = chartReportRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.emptyStateProvider = emptyStateProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
    this.customMapRepositoryProvider = customMapRepositoryProvider;
    this.cabrilloAnalyticsProvider = cabrilloAnalyticsProvider;
    this.eventLogProvider = eventLogProvider;
    this.clientSessionProvider = clientSessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.fileProvider = fileProvider;
    this.actionHandlerRegistryProvider = actionHandlerRegistryProvider;
    this.storageProvider = storageProvider;
    this.eventBusProvider = eventBusProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Java evaluates method arguments left to right, so the seventeen constructor values are
   * obtained in parameter order before the constructor runs. If any provider throws, get() throws
   * and no instance is created.
   */
  @Override
  public CabrilloActivity get() {
    // propertiesProvider, analyticsProvider and emptyStateProvider are passed unresolved, so
    // CabrilloActivity fetches those values itself and chooses when. Every other provider is
    // resolved here, once per get().
    CabrilloActivity instance = newInstance(applicationProvider.get(), documentRepositoryProvider.get(), sdkProvider.get(), offlineModeManagerProvider.get(), linkHandlerProvider.get(), propertiesProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(), analyticsProvider, emptyStateProvider, schedulerProvider.get(), loggerProvider.get(), clientProvider.get(), customMapRepositoryProvider.get(), cabrilloAnalyticsProvider.get(), eventLogProvider.get(), clientSessionProvider.get());
    // Each setter resolves its own provider just before the call. If, for example, storageProvider
    // throws at setVault, the navigator, cache directory and config are already set on an instance
    // that get() then drops without returning.
    AttachmentViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    AttachmentViewModelInjector.setCacheDir(instance, fileProvider.get());
    AttachmentViewModelInjector.setConfig(instance, actionHandlerRegistryProvider.get());
    AttachmentViewModelInjector.setVault(instance, storageProvider.get());
    AttachmentViewModelInjector.injectEventBus(instance, eventBusProvider.get());
    // Resolved separately from offlineModeManagerProvider. Whether the activity holds one
    // OfflineModeManager object or two depends only on what the two providers return.
    AttachmentViewModelInjector.setAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call, not a shared one, and forwards every argument in the
   * constructor's order.
   */
  public static CabrilloActivityFactory create(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> offlineModeManagerProvider, Provider<LinkHandler> linkHandlerProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> emptyStateProvider,
      Provider<Scheduler> schedulerProvider, Provider<Logger> loggerProvider,
      Provider<CabrilloClient> clientProvider, Provider<CustomMapRepository> customMapRepositoryProvider,
      Provider<CabrilloAnalytics> cabrilloAnalyticsProvider, Provider<EventLog> eventLogProvider,
      Provider<ClientSession> clientSessionProvider, Provider<DynamicMenuNavigator> navigatorProvider,
      Provider<File> fileProvider, Provider<ActionHandlerRegistry> actionHandlerRegistryProvider,
      Provider<FileVault> storageProvider, Provider<EventBus> eventBusProvider,
      Provider<OfflineModeManager> appConfigProvider) {
    return new CabrilloActivityFactory(applicationProvider, documentRepositoryProvider, sdkProvider, offlineModeManagerProvider, linkHandlerProvider, propertiesProvider, chartReportRepositoryProvider, favoritesRepositoryProvider, analyticsProvider, emptyStateProvider, schedulerProvider, loggerProvider, clientProvider, customMapRepositoryProvider, cabrilloAnalyticsProvider, eventLogProvider, clientSessionProvider, navigatorProvider, fileProvider, actionHandlerRegistryProvider, storageProvider, eventBusProvider, appConfigProvider);
  }

  /**
   * Runs only the constructor step. The returned activity has none of the six injector values.
   * Three parameters stay Providers, matching the three that get() forwards unresolved.
   */
  public static CabrilloActivity newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk,
      OfflineModeManager offlineModeManager, LinkHandler linkHandler,
      Provider<ServerPropertiesStore> propertiesProvider,
      ChartReportRepository chartReportRepository, FavoritesRepository favoritesRepository,
      Provider<AnalyticsTracker> analyticsProvider, Provider<EmptyStateRepository> emptyStateProvider,
      Scheduler scheduler, Logger logger, CabrilloClient cabrilloClient,
      CustomMapRepository customMapRepository, CabrilloAnalytics cabrilloAnalytics,
      EventLog eventLog, ClientSession clientSession) {
    return new CabrilloActivity(application, documentRepository, sdk, offlineModeManager, linkHandler, propertiesProvider, chartReportRepository, favoritesRepository, analyticsProvider, emptyStateProvider, scheduler, logger, cabrilloClient, customMapRepository, cabrilloAnalytics, eventLog, clientSession);
  }
}

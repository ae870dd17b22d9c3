/*
 * Creates a new CabrilloFragment on every get() in two steps: resolved values and three raw
 * providers go to the constructor, then six values are passed through static
 * AttachmentViewModelInjector setters. Nothing is resolved when the factory is built. Every call
 * to get() resolves its providers again, so instance sharing depends on what each provider
 * returns. The helper, client and model values come from their own providers, so they could come
 * from CabrilloViewHelperFactory, CabrilloClientFactory and CabrilloModelFactory, each of which
 * makes a new object per get(). newInstance() skips the setter step entirely.
 */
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

public final class CabrilloFragmentFactory implements Factory<CabrilloFragment> {
  private final Provider<Application> applicationProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<ServiceNowSdk> sdkProvider;

  private final Provider<OfflineModeManager> offlineModeManagerProvider;

  private final Provider<LinkHandler> linkHandlerProvider;

  /**
   * Kept unresolved and forwarded into the fragment, as are propertiesProvider and
   * emptyStateProvider. A null here therefore causes no failure inside get().
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<ChartReportRepository> chartReportRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<ServerPropertiesStore> propertiesProvider;

  private final Provider<EmptyStateRepository> emptyStateProvider;

  /**
   * Unlike the activity factory, this one resolves a helper and a model for the constructor and
   * takes no Scheduler, Logger, CustomMapRepository or CabrilloAnalytics.
   */
  private final Provider<CabrilloViewHelper> helperProvider;

  private final Provider<CabrilloClient> clientProvider;

  private final Provider<CabrilloModel> modelProvider;

  private final Provider<EventLog> eventLogProvider;

  private final Provider<ClientSession> clientSessionProvider;

  /**
   * The first of six providers used only after construction. The constructor never sees the values
   * from this one or the five that follow.
   */
  private final Provider<DynamicMenuNavigator> navigatorProvider;

  private final Provider<File> fileProvider;

  private final Provider<ActionHandlerRegistry> actionHandlerRegistryProvider;

  private final Provider<FileVault> storageProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Shares the OfflineModeManager type with offlineModeManagerProvider. offlineModeManagerProvider feeds the
   * constructor and this one feeds setAppConfig, and a swap still compiles.
   */
  private final Provider<OfflineModeManager> appConfigProvider;

  /**
   * Stores all 21 providers without calling them. The parameter order must match create() and the
   * field meaning, because only the two OfflineModeManager providers share a type and can be
   * swapped without a compile error.
   */
  public CabrilloFragmentFactory(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> offlineModeManagerProvider, Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> emptyStateProvider, Provider<CabrilloViewHelper> helperProvider,
      Provider<CabrilloClient> clientProvider, Provider<CabrilloModel> modelProvider,
      Provider<EventLog> eventLogProvider, Provider<ClientSession> clientSessionProvider,
      Provider<DynamicMenuNavigator> navigatorProvider, Provider<File> fileProvider,
      Provider<ActionHandlerRegistry> actionHandlerRegistryProvider, Provider<FileVault> storageProvider,
      Provider<EventBus> eventBusProvider, Provider<OfflineModeManager> appConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.sdkProvider = sdkProvider;
    this.offlineModeManagerProvider = offlineModeManagerProvider;
    this.linkHandlerProvider = linkHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.chartReportRepositoryProvider = chartReportRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.propertiesProvider = propertiesProvider;
    this.emptyStateProvider = emptyStateProvider;
    this.helperProvider = helperProvider;
    this.clientProvider = clientProvider;
    this.modelProvider = modelProvider;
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
   * Arguments are evaluated left to right, so the fifteen constructor values are obtained in
   * parameter order. If any provider throws, get() throws before a fragment exists.
   */
  @Override
  public CabrilloFragment get() {
    // analyticsProvider, propertiesProvider and emptyStateProvider go in unresolved, so
    // CabrilloFragment fetches them itself. The rest are resolved once per get().
    CabrilloFragment instance = newInstance(applicationProvider.get(), documentRepositoryProvider.get(), sdkProvider.get(), offlineModeManagerProvider.get(), linkHandlerProvider.get(), analyticsProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(), propertiesProvider, emptyStateProvider, helperProvider.get(), clientProvider.get(), modelProvider.get(), eventLogProvider.get(), clientSessionProvider.get());
    // Each setter resolves its provider right before the call. If one throws partway, the fragment
    // already holds the earlier values and is dropped without being returned.
    AttachmentViewModelInjector.injectNavigator(instance, navigatorProvider.get());
    AttachmentViewModelInjector.setCacheDir(instance, fileProvider.get());
    AttachmentViewModelInjector.setConfig(instance, actionHandlerRegistryProvider.get());
    AttachmentViewModelInjector.setVault(instance, storageProvider.get());
    AttachmentViewModelInjector.injectEventBus(instance, eventBusProvider.get());
    // Resolved on its own, so the fragment may end up with the same OfflineModeManager object it
    // got in the constructor or a different one, depending only on the providers.
    AttachmentViewModelInjector.setAppConfig(instance, appConfigProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on every call and forwards arguments in the constructor's order.
   */
  public static CabrilloFragmentFactory create(Provider<Application> applicationProvider,
      Provider<DocumentRepository> documentRepositoryProvider, Provider<ServiceNowSdk> sdkProvider,
      Provider<OfflineModeManager> offlineModeManagerProvider, Provider<LinkHandler> linkHandlerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> emptyStateProvider, Provider<CabrilloViewHelper> helperProvider,
      Provider<CabrilloClient> clientProvider, Provider<CabrilloModel> modelProvider,
      Provider<EventLog> eventLogProvider, Provider<ClientSession> clientSessionProvider,
      Provider<DynamicMenuNavigator> navigatorProvider, Provider<File> fileProvider,
      Provider<ActionHandlerRegistry> actionHandlerRegistryProvider, Provider<FileVault> storageProvider,
      Provider<EventBus> eventBusProvider, Provider<OfflineModeManager> appConfigProvider) {
    return new CabrilloFragmentFactory(applicationProvider, documentRepositoryProvider, sdkProvider, offlineModeManagerProvider, linkHandlerProvider, analyticsProvider, chartReportRepositoryProvider, favoritesRepositoryProvider, propertiesProvider, emptyStateProvider, helperProvider, clientProvider, modelProvider, eventLogProvider, clientSessionProvider, navigatorProvider, fileProvider, actionHandlerRegistryProvider, storageProvider, eventBusProvider, appConfigProvider);
  }

  /**
   * Only the constructor step. A fragment built here lacks the navigator, cache directory, config,
   * vault, event bus and app config until AttachmentViewModelInjector sets them.
   */
  public static CabrilloFragment newInstance(Application application,
      DocumentRepository documentRepository, ServiceNowSdk sdk, OfflineModeManager offlineModeManager,
      LinkHandler linkHandler, Provider<AnalyticsTracker> analyticsProvider,
      ChartReportRepository chartReportRepository, FavoritesRepository favoritesRepository,
      Provider<ServerPropertiesStore> propertiesProvider,
      Provider<EmptyStateRepository> emptyStateProvider, CabrilloViewHelper helper, CabrilloClient client,
      CabrilloModel model, EventLog eventLog, ClientSession clientSession) {
    return new CabrilloFragment(application, documentRepository, sdk, offlineModeManager, linkHandler, analyticsProvider, chartReportRepository, favoritesRepository, propertiesProvider, emptyStateProvider, helper, client, model, eventLog, clientSession);
  }
}

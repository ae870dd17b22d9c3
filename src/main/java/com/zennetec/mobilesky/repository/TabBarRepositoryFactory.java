/*
 * Dagger factory that builds a new TabBarRepository on each get() from seventeen providers.
 * Thirteen dependencies are resolved when get() runs. The impersonation state, offline client,
 * script loader and notification center are passed as providers, and the repository resolves each
 * of them only at the point it uses them. Each get() runs the repository constructor, which calls
 * observeForever on the offline state and registers with the SDK. So get() must run on the main
 * thread, and every instance adds its own observer and listener.
 */
package com.zennetec.mobilesky.repository;

import android.content.Context;

import app.cache.CacheManager;
import app.chartreport.ChartReportRepository;
import app.chartreport.FavoritesRepository;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineClient;

import dashboard.DynamicDashboardNotificationCenter;
import dashboard.ScriptLibraryLoader;

import app.impersonation.ImpersonationState;

import app.theme.ThemeRepository;

import properties.PropertiesManager;

import app.features.PerformanceTraceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TabBarRepository from its seventeen providers.
 */
public final class TabBarRepositoryFactory implements Factory<TabBarRepository> {
    /**
     * Fields are declared in a different order from the constructor parameters. The constructor,
     * create, newInstance and get all follow parameter order.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<DocumentRepository> documentRepositoryProvider;
    /**
     * Forwarded unresolved. The repository calls get() on it only while clearing all data.
     */
    private final Provider<DynamicDashboardNotificationCenter> dynamicDashboardNotificationCenterProvider;
    private final Provider<FavoritesRepository> favoritesManagerProvider;
    /**
     * Forwarded unresolved. The repository resolves it on every applyUserClient to set the user.
     */
    private final Provider<ImpersonationState> impersonationStateProvider;
    private final Provider<OfflineModeManager> offlineModeManagerProvider;
    private final Provider<ParcelableCache> parcelableCacheProvider;
    private final Provider<PerformanceTraceRepository> performanceTracerRepositoryProvider;
    private final Provider<PropertiesManager> propertiesManagerProvider;
    private final Provider<ChartReportRepository> chartReportRepositoryProvider;
    private final Provider<ThemeRepository> themeRepositoryProvider;
    /**
     * Forwarded unresolved. The repository resolves it on each offline fetch and on each handled
     * connectivity change.
     */
    private final Provider<OfflineClient> offlineClientProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<AlpRepository> alpRepositoryProvider;
    /**
     * Forwarded unresolved. The repository resolves it each time a usable, changed model has its
     * scripts loaded.
     */
    private final Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider;
    private final Provider<ServiceNowSdk> sdkProvider;

    /**
     * Only stores the providers. Nothing is resolved and no repository is built here.
     */
    public TabBarRepositoryFactory(Provider<Context> contextProvider, Provider<ServiceNowSdk> sdkProvider, Provider<AppDatabase> databaseProvider, Provider<DocumentRepository> documentRepositoryProvider, Provider<CacheManager> cacheManagerProvider, Provider<AlpRepository> alpRepositoryProvider, Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<ImpersonationState> impersonationStateProvider, Provider<FavoritesRepository> favoritesManagerProvider, Provider<ParcelableCache> parcelableCacheProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<OfflineClient> offlineClientProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<PerformanceTraceRepository> performanceTracerRepositoryProvider, Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider, Provider<DynamicDashboardNotificationCenter> dynamicDashboardNotificationCenterProvider, Provider<PropertiesManager> propertiesManagerProvider) {
        this.contextProvider = contextProvider;
        this.sdkProvider = sdkProvider;
        this.databaseProvider = databaseProvider;
        this.documentRepositoryProvider = documentRepositoryProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.alpRepositoryProvider = alpRepositoryProvider;
        this.chartReportRepositoryProvider = chartReportRepositoryProvider;
        this.impersonationStateProvider = impersonationStateProvider;
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.parcelableCacheProvider = parcelableCacheProvider;
        this.offlineModeManagerProvider = offlineModeManagerProvider;
        this.offlineClientProvider = offlineClientProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.performanceTracerRepositoryProvider = performanceTracerRepositoryProvider;
        this.scriptLibraryLoaderProvider = scriptLibraryLoaderProvider;
        this.dynamicDashboardNotificationCenterProvider = dynamicDashboardNotificationCenterProvider;
        this.propertiesManagerProvider = propertiesManagerProvider;
    }

    /**
     * Static entry point equal to calling the constructor.
     */
    public static TabBarRepositoryFactory create(Provider<Context> contextProvider, Provider<ServiceNowSdk> sdkProvider, Provider<AppDatabase> databaseProvider, Provider<DocumentRepository> documentRepositoryProvider, Provider<CacheManager> cacheManagerProvider, Provider<AlpRepository> alpRepositoryProvider, Provider<ChartReportRepository> chartReportRepositoryProvider, Provider<ImpersonationState> impersonationStateProvider, Provider<FavoritesRepository> favoritesManagerProvider, Provider<ParcelableCache> parcelableCacheProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<OfflineClient> offlineClientProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<PerformanceTraceRepository> performanceTracerRepositoryProvider, Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider, Provider<DynamicDashboardNotificationCenter> dynamicDashboardNotificationCenterProvider, Provider<PropertiesManager> propertiesManagerProvider) {
        return new TabBarRepositoryFactory(contextProvider, sdkProvider, databaseProvider, documentRepositoryProvider, cacheManagerProvider, alpRepositoryProvider, chartReportRepositoryProvider, impersonationStateProvider, favoritesManagerProvider, parcelableCacheProvider, offlineModeManagerProvider, offlineClientProvider, themeRepositoryProvider, performanceTracerRepositoryProvider, scriptLibraryLoaderProvider, dynamicDashboardNotificationCenterProvider, propertiesManagerProvider);
    }

    /**
     * Builds a repository without providers for the resolved dependencies. The constructor's side
     * effects still run: the connectivity observer and the SDK listener are registered.
     */
    public static TabBarRepository newInstance(Context context, ServiceNowSdk serviceNowSdk, AppDatabase appDatabase, DocumentRepository documentRepository, CacheManager cacheManager, AlpRepository alpRepository, ChartReportRepository chartReportRepository, Provider<ImpersonationState> impersonationStateProvider, FavoritesRepository favoritesManager, ParcelableCache parcelableCache, OfflineModeManager offlineModeManager, Provider<OfflineClient> offlineClientProvider, ThemeRepository themeRepository, PerformanceTraceRepository performanceTraceRepository, Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider, Provider<DynamicDashboardNotificationCenter> notificationCenterProvider, PropertiesManager propertiesManager) {
        return new TabBarRepository(context, serviceNowSdk, appDatabase, documentRepository, cacheManager, alpRepository, chartReportRepository, impersonationStateProvider, favoritesManager, parcelableCache, offlineModeManager, offlineClientProvider, themeRepository, performanceTraceRepository, scriptLibraryLoaderProvider, notificationCenterProvider, propertiesManager);
    }

    /**
     * No instance is cached, so each call returns a separate repository.
     */
    @Override
    public TabBarRepository get() {
        // impersonationStateProvider, offlineClientProvider, scriptLibraryLoaderProvider and
        // dynamicDashboardNotificationCenterProvider are passed unresolved. Every other dependency
        // is resolved here.
        return newInstance(this.contextProvider.get(), this.sdkProvider.get(), this.databaseProvider.get(), this.documentRepositoryProvider.get(), this.cacheManagerProvider.get(), this.alpRepositoryProvider.get(), this.chartReportRepositoryProvider.get(), this.impersonationStateProvider, this.favoritesManagerProvider.get(), this.parcelableCacheProvider.get(), this.offlineModeManagerProvider.get(), this.offlineClientProvider, this.themeRepositoryProvider.get(), this.performanceTracerRepositoryProvider.get(), this.scriptLibraryLoaderProvider, this.dynamicDashboardNotificationCenterProvider, this.propertiesManagerProvider.get());
    }
}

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
    private final Provider<Context> contextProvider;
    private final Provider<AppDatabase> databaseProvider;
    private final Provider<DocumentRepository> documentRepositoryProvider;
    private final Provider<DynamicDashboardNotificationCenter> dynamicDashboardNotificationCenterProvider;
    private final Provider<FavoritesRepository> favoritesManagerProvider;
    private final Provider<ImpersonationState> impersonationStateProvider;
    private final Provider<OfflineModeManager> offlineModeManagerProvider;
    private final Provider<ParcelableCache> parcelableCacheProvider;
    private final Provider<PerformanceTraceRepository> performanceTracerRepositoryProvider;
    private final Provider<PropertiesManager> propertiesManagerProvider;
    private final Provider<ChartReportRepository> chartReportRepositoryProvider;
    private final Provider<ThemeRepository> themeRepositoryProvider;
    private final Provider<OfflineClient> offlineClientProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<AlpRepository> alpRepositoryProvider;
    private final Provider<ScriptLibraryLoader> scriptLibraryLoaderProvider;
    private final Provider<ServiceNowSdk> sdkProvider;

    public TabBarRepositoryFactory(Provider<Context> provider, Provider<ServiceNowSdk> provider2, Provider<AppDatabase> provider3, Provider<DocumentRepository> provider4, Provider<CacheManager> provider5, Provider<AlpRepository> provider6, Provider<ChartReportRepository> provider7, Provider<ImpersonationState> provider8, Provider<FavoritesRepository> provider9, Provider<ParcelableCache> provider10, Provider<OfflineModeManager> provider11, Provider<OfflineClient> provider12, Provider<ThemeRepository> provider13, Provider<PerformanceTraceRepository> provider14, Provider<ScriptLibraryLoader> provider15, Provider<DynamicDashboardNotificationCenter> provider16, Provider<PropertiesManager> provider17) {
        this.contextProvider = provider;
        this.sdkProvider = provider2;
        this.databaseProvider = provider3;
        this.documentRepositoryProvider = provider4;
        this.cacheManagerProvider = provider5;
        this.alpRepositoryProvider = provider6;
        this.chartReportRepositoryProvider = provider7;
        this.impersonationStateProvider = provider8;
        this.favoritesManagerProvider = provider9;
        this.parcelableCacheProvider = provider10;
        this.offlineModeManagerProvider = provider11;
        this.offlineClientProvider = provider12;
        this.themeRepositoryProvider = provider13;
        this.performanceTracerRepositoryProvider = provider14;
        this.scriptLibraryLoaderProvider = provider15;
        this.dynamicDashboardNotificationCenterProvider = provider16;
        this.propertiesManagerProvider = provider17;
    }

    public static TabBarRepositoryFactory create(Provider<Context> provider, Provider<ServiceNowSdk> provider2, Provider<AppDatabase> provider3, Provider<DocumentRepository> provider4, Provider<CacheManager> provider5, Provider<AlpRepository> provider6, Provider<ChartReportRepository> provider7, Provider<ImpersonationState> provider8, Provider<FavoritesRepository> provider9, Provider<ParcelableCache> provider10, Provider<OfflineModeManager> provider11, Provider<OfflineClient> provider12, Provider<ThemeRepository> provider13, Provider<PerformanceTraceRepository> provider14, Provider<ScriptLibraryLoader> provider15, Provider<DynamicDashboardNotificationCenter> provider16, Provider<PropertiesManager> provider17) {
        return new TabBarRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17);
    }

    /**
     * The argument order must match the TabBarRepository constructor. Four dependencies go in as
     * providers and are resolved at each use inside the repository.
     */
    public static TabBarRepository newInstance(Context context, ServiceNowSdk serviceNowSdk, AppDatabase appDatabase, DocumentRepository documentRepository, CacheManager cacheManager, AlpRepository alpRepository, ChartReportRepository chartReportRepository, Provider<ImpersonationState> provider, FavoritesRepository favoritesManager, ParcelableCache parcelableCache, OfflineModeManager offlineModeManager, Provider<OfflineClient> provider2, ThemeRepository themeRepository, PerformanceTraceRepository performanceTraceRepository, Provider<ScriptLibraryLoader> provider3, Provider<DynamicDashboardNotificationCenter> provider4, PropertiesManager propertiesManager) {
        return new TabBarRepository(context, serviceNowSdk, appDatabase, documentRepository, cacheManager, alpRepository, chartReportRepository, provider, favoritesManager, parcelableCache, offlineModeManager, provider2, themeRepository, performanceTraceRepository, provider3, provider4, propertiesManager);
    }

    /**
     * Every call builds a new repository. Each one registers itself as an SDK listener and adds a
     * forever observer on the offline state, so scoping decides how many exist.
     */
    @Override
    public TabBarRepository get() {
        // impersonationStateProvider, offlineClientProvider, scriptLibraryLoaderProvider and
        // dynamicDashboardNotificationCenterProvider are passed unresolved. Every other dependency
        // is resolved here.
        return newInstance(this.contextProvider.get(), this.sdkProvider.get(), this.databaseProvider.get(), this.documentRepositoryProvider.get(), this.cacheManagerProvider.get(), this.alpRepositoryProvider.get(), this.chartReportRepositoryProvider.get(), this.impersonationStateProvider, this.favoritesManagerProvider.get(), this.parcelableCacheProvider.get(), this.offlineModeManagerProvider.get(), this.offlineClientProvider, this.themeRepositoryProvider.get(), this.performanceTracerRepositoryProvider.get(), this.scriptLibraryLoaderProvider, this.dynamicDashboardNotificationCenterProvider, this.propertiesManagerProvider.get());
    }
}

package com.zennetec.mobilesky.repository;

import android.content.Context;

import app.chartreport.ChartReportRepository;
import reports.FavoritesManager;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.offline.OfflineClient;

import dashboard.DynamicDashboardNotificationCenter;
import dashboard.ScriptLibraryLoader;

import user.ImpersonationState;

import theme.ThemeRepository;

import properties.PropertiesManager;

import tracing.PerformanceTraceRepository;

/**
 * Field names do not follow their types. listProvider supplies ImpersonationState,
 * userManagerProvider supplies OfflineClient, and sessionManagerProvider supplies
 * ChartReportRepository.
 */
public final class TabBarRepositoryFactory implements dg.e_2<TabBarRepository> {
    private final ph.a_2<Context> contextProvider;
    private final ph.a_2<AppDatabase> databaseProvider;
    private final ph.a_2<DocumentRepository> documentRepositoryProvider;
    private final ph.a_2<DynamicDashboardNotificationCenter> dynamicDashboardNotificationCenterProvider;
    private final ph.a_2<FavoritesManager> favoritesManagerProvider;
    private final ph.a_2<ImpersonationState> listProvider;
    private final ph.a_2<OfflineModeManager> offlineModeManagerProvider;
    private final ph.a_2<ParcelableCache> preferencesProvider;
    private final ph.a_2<PerformanceTraceRepository> performanceTracerRepositoryProvider;
    private final ph.a_2<PropertiesManager> propertiesManagerProvider;
    private final ph.a_2<ChartReportRepository> sessionManagerProvider;
    private final ph.a_2<ThemeRepository> themeRepositoryProvider;
    private final ph.a_2<OfflineClient> userManagerProvider;
    private final ph.a_2<CacheManager> cacheManagerProvider;
    private final ph.a_2<AlpRepository> alpRepositoryProvider;
    private final ph.a_2<ScriptLibraryLoader> scriptLibraryLoaderProvider;
    private final ph.a_2<ServiceNowSdk> sdkProvider;

    public TabBarRepositoryFactory(ph.a_2<Context> provider, ph.a_2<ServiceNowSdk> provider2, ph.a_2<AppDatabase> provider3, ph.a_2<DocumentRepository> provider4, ph.a_2<CacheManager> provider5, ph.a_2<AlpRepository> provider6, ph.a_2<ChartReportRepository> provider7, ph.a_2<ImpersonationState> provider8, ph.a_2<FavoritesManager> provider9, ph.a_2<ParcelableCache> provider10, ph.a_2<OfflineModeManager> provider11, ph.a_2<OfflineClient> provider12, ph.a_2<ThemeRepository> provider13, ph.a_2<PerformanceTraceRepository> provider14, ph.a_2<ScriptLibraryLoader> provider15, ph.a_2<DynamicDashboardNotificationCenter> provider16, ph.a_2<PropertiesManager> provider17) {
        this.contextProvider = provider;
        this.sdkProvider = provider2;
        this.databaseProvider = provider3;
        this.documentRepositoryProvider = provider4;
        this.cacheManagerProvider = provider5;
        this.alpRepositoryProvider = provider6;
        this.sessionManagerProvider = provider7;
        this.listProvider = provider8;
        this.favoritesManagerProvider = provider9;
        this.preferencesProvider = provider10;
        this.offlineModeManagerProvider = provider11;
        this.userManagerProvider = provider12;
        this.themeRepositoryProvider = provider13;
        this.performanceTracerRepositoryProvider = provider14;
        this.scriptLibraryLoaderProvider = provider15;
        this.dynamicDashboardNotificationCenterProvider = provider16;
        this.propertiesManagerProvider = provider17;
    }

    public static TabBarRepositoryFactory create(ph.a_2<Context> provider, ph.a_2<ServiceNowSdk> provider2, ph.a_2<AppDatabase> provider3, ph.a_2<DocumentRepository> provider4, ph.a_2<CacheManager> provider5, ph.a_2<AlpRepository> provider6, ph.a_2<ChartReportRepository> provider7, ph.a_2<ImpersonationState> provider8, ph.a_2<FavoritesManager> provider9, ph.a_2<ParcelableCache> provider10, ph.a_2<OfflineModeManager> provider11, ph.a_2<OfflineClient> provider12, ph.a_2<ThemeRepository> provider13, ph.a_2<PerformanceTraceRepository> provider14, ph.a_2<ScriptLibraryLoader> provider15, ph.a_2<DynamicDashboardNotificationCenter> provider16, ph.a_2<PropertiesManager> provider17) {
        return new TabBarRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17);
    }

    /**
     * The argument order must match the TabBarRepository constructor. Four dependencies go in as
     * providers and are resolved at each use inside the repository.
     */
    public static TabBarRepository newInstance(Context context, ServiceNowSdk serviceNowSdk, AppDatabase appDatabase, DocumentRepository documentRepository, CacheManager cacheManager, AlpRepository alpRepository, ChartReportRepository chartReportRepository, ph.a_2<ImpersonationState> provider, FavoritesManager favoritesManager, ParcelableCache parcelableCache, OfflineModeManager offlineModeManager, ph.a_2<OfflineClient> provider2, ThemeRepository themeRepository, PerformanceTraceRepository performanceTraceRepository, ph.a_2<ScriptLibraryLoader> provider3, ph.a_2<DynamicDashboardNotificationCenter> provider4, PropertiesManager propertiesManager) {
        return new TabBarRepository(context, serviceNowSdk, appDatabase, documentRepository, cacheManager, alpRepository, chartReportRepository, provider, favoritesManager, parcelableCache, offlineModeManager, provider2, themeRepository, performanceTraceRepository, provider3, provider4, propertiesManager);
    }

    /**
     * Every call builds a new repository. Each one registers itself as an SDK listener and adds a
     * forever observer on the offline state, so scoping decides how many exist.
     */
    @Override
    public TabBarRepository get() {
        // listProvider, userManagerProvider, scriptLibraryLoaderProvider and
        // dynamicDashboardNotificationCenterProvider are passed unresolved. Every other dependency
        // is resolved here.
        return newInstance(this.contextProvider.get(), this.sdkProvider.get(), this.databaseProvider.get(), this.documentRepositoryProvider.get(), this.cacheManagerProvider.get(), this.alpRepositoryProvider.get(), this.sessionManagerProvider.get(), this.listProvider, this.favoritesManagerProvider.get(), this.preferencesProvider.get(), this.offlineModeManagerProvider.get(), this.userManagerProvider, this.themeRepositoryProvider.get(), this.performanceTracerRepositoryProvider.get(), this.scriptLibraryLoaderProvider, this.dynamicDashboardNotificationCenterProvider, this.propertiesManagerProvider.get());
    }
}

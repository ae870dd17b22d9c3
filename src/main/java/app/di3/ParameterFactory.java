/*
 * Builds ParameterViewModel instances from twenty-two providers held by the factory. get()
 * resolves twelve providers and passes four more as unresolved wrappers to provideInstance, which
 * runs the sixteen-argument view model constructor. It then resolves the remaining six and hands
 * them to the new instance through two instance setters and four AttachmentViewModelInjector
 * static helpers. The constructor and create only store providers, so nothing is resolved until
 * get() runs, and each get() call yields a new view model.
 */
package app.di3;

import android.app.Application;
import android.content.res.Resources;

import app.chartreport.ChartReportRepository;
import chartreport.ParameterDataRepository;
import app.chartreport.ParameterDocumentViewModel;
import chartreport.ParameterRepository;

import com.google.gson.Gson;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.parameter.ParameterViewModel;
import com.zennetec.mobilesky.ui.cabrillo.AttachmentViewModelInjector;
import com.zennetec.mobilesky.utils.DocumentKeyFactory;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.offline.OfflineStore;
import com.zennetec.storage.FileVault;

import dagger.internal.Factory;

import app.document.ui.ActionHandlerRegistry;

import java.io.File;
import java.util.Calendar;


import javax.inject.Provider;

import df.EventLog;

import app.theme.ThemeRepository;

/**
 * Implementation for the provider factory.
 */
public final class ParameterFactory implements Factory<ParameterViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<ParameterRepository> parameterRepositoryProvider;

    private final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider;

    private final Provider<ChartReportRepository> chartReportRepositoryProvider;

    private final Provider<ParameterDataRepository> parameterDataRepositoryProvider;

    private final Provider<DocumentKeyFactory> documentKeyFactoryProvider;

    /**
     * One of four providers handed to the view model as a wrapper, with
     * environmentSettingsProvider, analyticsProvider and offlineStoreProvider; this factory never
     * calls get() on any of them.
     */
    private final Provider<Calendar> calendarProvider;

    private final Provider<ThemeRepository> themeProvider;

    private final Provider<ChartVariantView> chartVariantViewProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<ParameterPerformanceTracker> performanceTrackerProvider;

    private final Provider<EnvironmentSettings> environmentSettingsProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<OfflineStore> offlineStoreProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * One of two OfflineModeManager providers. This one feeds the constructor, and
     * appConfigProvider feeds setAppConfig.
     */
    private final Provider<OfflineModeManager> offlineModeManagerProvider;

    /**
     * This provider and the four below it, plus appConfigProvider, are not view model constructor
     * arguments; get() resolves them only after construction and injects them through setters.
     */
    private final Provider<EventLog> eventLogProvider;

    private final Provider<File> filesProvider;

    private final Provider<ActionHandlerRegistry> actionHandlerRegistryProvider;

    private final Provider<FileVault> storageProvider;

    private final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider;

    /**
     * Resolved separately from offlineModeManagerProvider, so the two calls may yield different instances.
     */
    private final Provider<OfflineModeManager> appConfigProvider;

    /**
     * Stores every provider without resolving or null-checking it, so building the factory does no
     * work and a bad provider only shows up once get() uses it.
     */
    public ParameterFactory(final Provider<Application> applicationProvider,
                              final Provider<ParameterRepository> parameterRepositoryProvider,
                              final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider,
                              final Provider<ChartReportRepository> chartReportRepositoryProvider,
                              final Provider<ParameterDataRepository> parameterDataRepositoryProvider,
                              final Provider<DocumentKeyFactory> documentKeyFactoryProvider,
                              final Provider<Calendar> calendarProvider,
                              final Provider<ThemeRepository> themeProvider,
                              final Provider<ChartVariantView> chartVariantViewProvider,
                              final Provider<Resources> resourcesProvider,
                              final Provider<ParameterPerformanceTracker> performanceTrackerProvider,
                              final Provider<EnvironmentSettings> environmentSettingsProvider,
                              final Provider<AnalyticsTracker> analyticsProvider,
                              final Provider<OfflineStore> offlineStoreProvider,
                              final Provider<Gson> gsonProvider,
                              final Provider<OfflineModeManager> offlineModeManagerProvider,
                              final Provider<EventLog> eventLogProvider,
                              final Provider<File> filesProvider,
                              final Provider<ActionHandlerRegistry> actionHandlerRegistryProvider,
                              final Provider<FileVault> storageProvider,
                              final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider,
                              final Provider<OfflineModeManager> appConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.parameterRepositoryProvider = parameterRepositoryProvider;
        this.parameterDocumentViewModelProvider = parameterDocumentViewModelProvider;
        this.chartReportRepositoryProvider = chartReportRepositoryProvider;
        this.parameterDataRepositoryProvider = parameterDataRepositoryProvider;
        this.documentKeyFactoryProvider = documentKeyFactoryProvider;
        this.calendarProvider = calendarProvider;
        this.themeProvider = themeProvider;
        this.chartVariantViewProvider = chartVariantViewProvider;
        this.resourcesProvider = resourcesProvider;
        this.performanceTrackerProvider = performanceTrackerProvider;
        this.environmentSettingsProvider = environmentSettingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.offlineStoreProvider = offlineStoreProvider;
        this.gsonProvider = gsonProvider;
        this.offlineModeManagerProvider = offlineModeManagerProvider;
        this.eventLogProvider = eventLogProvider;
        this.filesProvider = filesProvider;
        this.actionHandlerRegistryProvider = actionHandlerRegistryProvider;
        this.storageProvider = storageProvider;
        this.navigatorProvider = navigatorProvider;
        this.appConfigProvider = appConfigProvider;
    }

    /**
     * Static entry point that forwards all twenty-two providers unchanged, in the same order, to
     * the constructor.
     */
    public static ParameterFactory create(final Provider<Application> applicationProvider,
                                            final Provider<ParameterRepository> parameterRepositoryProvider,
                                            final Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider,
                                            final Provider<ChartReportRepository> chartReportRepositoryProvider,
                                            final Provider<ParameterDataRepository> parameterDataRepositoryProvider,
                                            final Provider<DocumentKeyFactory> documentKeyFactoryProvider,
                                            final Provider<Calendar> calendarProvider,
                                            final Provider<ThemeRepository> themeProvider,
                                            final Provider<ChartVariantView> chartVariantViewProvider,
                                            final Provider<Resources> resourcesProvider,
                                            final Provider<ParameterPerformanceTracker> performanceTrackerProvider,
                                            final Provider<EnvironmentSettings> environmentSettingsProvider,
                                            final Provider<AnalyticsTracker> analyticsProvider,
                                            final Provider<OfflineStore> offlineStoreProvider,
                                            final Provider<Gson> gsonProvider,
                                            final Provider<OfflineModeManager> offlineModeManagerProvider,
                                            final Provider<EventLog> eventLogProvider,
                                            final Provider<File> filesProvider,
                                            final Provider<ActionHandlerRegistry> actionHandlerRegistryProvider,
                                            final Provider<FileVault> storageProvider,
                                            final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider,
                                            final Provider<OfflineModeManager> appConfigProvider) {
        // Argument order matters beyond type checking: offlineModeManagerProvider and
        // appConfigProvider share the type Provider<OfflineModeManager>, so swapping them would
        // still compile but feed the constructor and setAppConfig from each other's source.
        return new ParameterFactory(applicationProvider, parameterRepositoryProvider, parameterDocumentViewModelProvider, chartReportRepositoryProvider, parameterDataRepositoryProvider, documentKeyFactoryProvider, calendarProvider, themeProvider, chartVariantViewProvider, resourcesProvider, performanceTrackerProvider, environmentSettingsProvider, analyticsProvider, offlineStoreProvider, gsonProvider, offlineModeManagerProvider, eventLogProvider, filesProvider, actionHandlerRegistryProvider, storageProvider, navigatorProvider, appConfigProvider);
    }

    /**
     * Calendar, EnvironmentSettings, AnalyticsTracker and OfflineDataStore arrive as provider
     * wrappers rather than values, so the view model decides when to resolve them. Every other
     * argument is already resolved. Parameter order must match the ParameterViewModel constructor
     * exactly, since adjacent providers share the Provider wrapper type.
     */
    public static ParameterViewModel provideInstance(final Application application, final ParameterRepository parameterRepository, final ParameterDocumentViewModel parameterDocumentViewModel, final ChartReportRepository chartReportRepository, final ParameterDataRepository parameterDataRepository, final DocumentKeyFactory documentKeyFactory, final Provider<Calendar> calendar, final ThemeRepository theme, final ChartVariantView chartVariantView, final Resources resources, final ParameterPerformanceTracker performanceTracker, final Provider<EnvironmentSettings> environmentSettings, final Provider<AnalyticsTracker> analytics, final Provider<OfflineStore> offlineStore, final Gson gson, final OfflineModeManager offlineModeManager) {
        // provideInstance runs no setters, so a view model built through it directly lacks the
        // event log, cache directory, action handler registry, vault, navigator and app-config
        // manager that get() adds afterwards.
        return new ParameterViewModel(application, parameterRepository, parameterDocumentViewModel, chartReportRepository, parameterDataRepository, documentKeyFactory, calendar, theme, chartVariantView, resources, performanceTracker, environmentSettings, analytics, offlineStore, gson, offlineModeManager);
    }

    @Override
    public ParameterViewModel get() {
        // Calls get() once per view model on twelve providers, in constructor argument order;
        // calendarProvider, environmentSettingsProvider, analyticsProvider and
        // offlineStoreProvider go in as the wrappers themselves.
        final ParameterViewModel parameterViewModel = provideInstance(applicationProvider.get(), parameterRepositoryProvider.get(), parameterDocumentViewModelProvider.get(), chartReportRepositoryProvider.get(), parameterDataRepositoryProvider.get(), documentKeyFactoryProvider.get(), calendarProvider, themeProvider.get(), chartVariantViewProvider.get(), resourcesProvider.get(), performanceTrackerProvider.get(), environmentSettingsProvider, analyticsProvider, offlineStoreProvider, gsonProvider.get(), offlineModeManagerProvider.get());
        // Post-construction injection begins only after the constructor has returned, so the
        // constructor cannot rely on any of these six values; the EventLog goes through the view
        // model's own setPreferences.
        parameterViewModel.setPreferences(eventLogProvider.get());
        // The cache directory, action handler registry and vault are applied through
        // AttachmentViewModelInjector static helpers rather than view model methods, in this
        // order.
        AttachmentViewModelInjector.setCacheDir(parameterViewModel, filesProvider.get());
        AttachmentViewModelInjector.setConfig(parameterViewModel, actionHandlerRegistryProvider.get());
        AttachmentViewModelInjector.setVault(parameterViewModel, storageProvider.get());
        // The navigator uses an instance setter on the view model, unlike its helper-based
        // neighbours.
        parameterViewModel.setNavigator(navigatorProvider.get());
        // Resolved last of all twenty-two providers; if this get() throws, the exception leaves
        // get() and the partly configured view model is never returned.
        AttachmentViewModelInjector.setAppConfig(parameterViewModel, appConfigProvider.get());
        // At this point all sixteen constructor arguments and all six setter values are in place.
        return parameterViewModel;
    }
}

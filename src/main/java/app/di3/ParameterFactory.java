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
    /**
     * Fields follow constructor order. The first sixteen feed provideInstance; the last six are
     * field-injected after construction.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<ParameterRepository> settingsProvider;

    private final Provider<ParameterDocumentViewModel> networkProvider;

    private final Provider<ChartReportRepository> userProvider;

    private final Provider<ParameterDataRepository> cacheProvider;

    private final Provider<DocumentKeyFactory> utilsProvider;

    private final Provider<Calendar> calendarProvider;

    private final Provider<ThemeRepository> themeProvider;

    private final Provider<ChartVariantView> sessionProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<ParameterPerformanceTracker> offlineProvider;

    private final Provider<EnvironmentSettings> sdkProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<OfflineStore> gsonProvider;

    private final Provider<Gson> gsonProvider2;

    /**
     * One of two OfflineModeManager providers. This one feeds the constructor, and
     * mobileSkyProvider2 feeds injectOfflineModeManager.
     */
    private final Provider<OfflineModeManager> mobileSkyProvider;

    private final Provider<EventLog> preferencesProvider;

    private final Provider<File> filesProvider;

    private final Provider<ActionHandlerRegistry> storageProvider2;

    private final Provider<FileVault> storageProvider;

    private final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider;

    /**
     * Resolved separately from mobileSkyProvider, so the two calls may yield different instances.
     */
    private final Provider<OfflineModeManager> mobileSkyProvider2;

    /**
     * Arguments are positional and several share a type, such as the two OfflineModeManager
     * providers. Swapping same-typed ones still compiles but wires the wrong instance.
     */
    public ParameterFactory(final Provider<Application> applicationProvider,
                              final Provider<ParameterRepository> settingsProvider,
                              final Provider<ParameterDocumentViewModel> networkProvider,
                              final Provider<ChartReportRepository> userProvider,
                              final Provider<ParameterDataRepository> cacheProvider,
                              final Provider<DocumentKeyFactory> utilsProvider,
                              final Provider<Calendar> calendarProvider,
                              final Provider<ThemeRepository> themeProvider,
                              final Provider<ChartVariantView> sessionProvider,
                              final Provider<Resources> resourcesProvider,
                              final Provider<ParameterPerformanceTracker> offlineProvider,
                              final Provider<EnvironmentSettings> sdkProvider,
                              final Provider<AnalyticsTracker> analyticsProvider,
                              final Provider<OfflineStore> gsonProvider,
                              final Provider<Gson> gsonProvider2,
                              final Provider<OfflineModeManager> mobileSkyProvider,
                              final Provider<EventLog> preferencesProvider,
                              final Provider<File> filesProvider,
                              final Provider<ActionHandlerRegistry> storageProvider2,
                              final Provider<FileVault> storageProvider,
                              final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider,
                              final Provider<OfflineModeManager> mobileSkyProvider2) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.userProvider = userProvider;
        this.cacheProvider = cacheProvider;
        this.utilsProvider = utilsProvider;
        this.calendarProvider = calendarProvider;
        this.themeProvider = themeProvider;
        this.sessionProvider = sessionProvider;
        this.resourcesProvider = resourcesProvider;
        this.offlineProvider = offlineProvider;
        this.sdkProvider = sdkProvider;
        this.analyticsProvider = analyticsProvider;
        this.gsonProvider = gsonProvider;
        this.gsonProvider2 = gsonProvider2;
        this.mobileSkyProvider = mobileSkyProvider;
        this.preferencesProvider = preferencesProvider;
        this.filesProvider = filesProvider;
        this.storageProvider2 = storageProvider2;
        this.storageProvider = storageProvider;
        this.navigatorProvider = navigatorProvider;
        this.mobileSkyProvider2 = mobileSkyProvider2;
    }

    /**
     * Same parameter order as the constructor; it only forwards them.
     */
    public static ParameterFactory create(final Provider<Application> applicationProvider,
                                            final Provider<ParameterRepository> settingsProvider,
                                            final Provider<ParameterDocumentViewModel> networkProvider,
                                            final Provider<ChartReportRepository> userProvider,
                                            final Provider<ParameterDataRepository> cacheProvider,
                                            final Provider<DocumentKeyFactory> utilsProvider,
                                            final Provider<Calendar> calendarProvider,
                                            final Provider<ThemeRepository> themeProvider,
                                            final Provider<ChartVariantView> sessionProvider,
                                            final Provider<Resources> resourcesProvider,
                                            final Provider<ParameterPerformanceTracker> offlineProvider,
                                            final Provider<EnvironmentSettings> sdkProvider,
                                            final Provider<AnalyticsTracker> analyticsProvider,
                                            final Provider<OfflineStore> gsonProvider,
                                            final Provider<Gson> gsonProvider2,
                                            final Provider<OfflineModeManager> mobileSkyProvider,
                                            final Provider<EventLog> preferencesProvider,
                                            final Provider<File> filesProvider,
                                            final Provider<ActionHandlerRegistry> storageProvider2,
                                            final Provider<FileVault> storageProvider,
                                            final Provider<com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator> navigatorProvider,
                                            final Provider<OfflineModeManager> mobileSkyProvider2) {
        return new ParameterFactory(applicationProvider, settingsProvider, networkProvider, userProvider, cacheProvider, utilsProvider, calendarProvider, themeProvider, sessionProvider, resourcesProvider, offlineProvider, sdkProvider, analyticsProvider, gsonProvider, gsonProvider2, mobileSkyProvider, preferencesProvider, filesProvider, storageProvider2, storageProvider, navigatorProvider, mobileSkyProvider2);
    }

    /**
     * Calendar, EnvironmentSettings, AnalyticsTracker and OfflineDataStore arrive as provider
     * wrappers rather than values, so the view model decides when to resolve them. Every other
     * argument is already resolved. Parameter order must match the ParameterViewModel constructor
     * exactly, since adjacent providers share the Provider wrapper type.
     */
    public static ParameterViewModel provideInstance(final Application application, final ParameterRepository settings, final ParameterDocumentViewModel network, final ChartReportRepository user, final ParameterDataRepository cache, final DocumentKeyFactory utils, final Provider<Calendar> calendar, final ThemeRepository theme, final ChartVariantView session, final Resources resources, final ParameterPerformanceTracker offline, final Provider<EnvironmentSettings> sdk, final Provider<AnalyticsTracker> analytics, final Provider<OfflineStore> gson, final Gson gson2, final OfflineModeManager mobileSky) {
        return new ParameterViewModel(application, settings, network, user, cache, utils, calendar, theme, session, resources, offline, sdk, analytics, gson, gson2, mobileSky);
    }

    @Override
    public ParameterViewModel get() {
        // Every non-wrapped provider is resolved again on each get(), so each call returns a new
        // view model with freshly requested dependencies.
        final ParameterViewModel parameterViewModel = provideInstance(applicationProvider.get(), settingsProvider.get(), networkProvider.get(), userProvider.get(), cacheProvider.get(), utilsProvider.get(), calendarProvider, themeProvider.get(), sessionProvider.get(), resourcesProvider.get(), offlineProvider.get(), sdkProvider, analyticsProvider, gsonProvider, gsonProvider2.get(), mobileSkyProvider.get());
        // These injections run after the constructor has returned. Values set here are not
        // available while ParameterViewModel is being constructed.
        parameterViewModel.setPreferences(preferencesProvider.get());
        AttachmentViewModelInjector.setCacheDir(parameterViewModel, filesProvider.get());
        AttachmentViewModelInjector.setConfig(parameterViewModel, storageProvider2.get());
        AttachmentViewModelInjector.setVault(parameterViewModel, storageProvider.get());
        parameterViewModel.setNavigator(navigatorProvider.get());
        // Uses the second OfflineModeManager provider, not the one already passed to the
        // constructor.
        AttachmentViewModelInjector.setAppConfig(parameterViewModel, mobileSkyProvider2.get());
        return parameterViewModel;
    }
}

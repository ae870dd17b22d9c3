package app.di3;

import android.app.Application;
import android.content.res.Resources;

import chartreport.ChartDataRepository;
import chartreport.ParameterDataRepository;
import app.chartreport.ParameterDocumentViewModel;
import chartreport.ParameterRepository;

import com.google.gson.f_2;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.parameter.ParameterViewModel;
import com.zennetec.mobilesky.ui.cabrillo.DynamicMenuNavigator;
import com.zennetec.mobilesky.utils.DocumentKeyFactory;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.offline.OfflineDataStore;
import com.zennetec.storage.StorageManager;

import dg.e_2;

import app.document.ui.ActionHandlerRegistry;

import java.io.File;
import java.util.Calendar;

import navigation.Navigator;

import ph.a_2;

import preferences.Preferences;

import theme.ThemeManager;

/**
 * Implementation for the provider factory.
 */
public final class ParameterFactory implements e_2<ParameterViewModel> {
    /**
     * Fields follow constructor order. The first sixteen feed provideInstance; the last six are
     * field-injected after construction.
     */
    private final a_2<Application> applicationProvider;

    private final a_2<ParameterRepository> settingsProvider;

    private final a_2<ParameterDocumentViewModel> networkProvider;

    private final a_2<ChartDataRepository> userProvider;

    private final a_2<ParameterDataRepository> cacheProvider;

    private final a_2<DocumentKeyFactory> utilsProvider;

    private final a_2<Calendar> calendarProvider;

    private final a_2<ThemeManager> themeProvider;

    private final a_2<ChartVariantView> sessionProvider;

    private final a_2<Resources> resourcesProvider;

    private final a_2<Controller> offlineProvider;

    private final a_2<EnvironmentSettings> sdkProvider;

    private final a_2<AnalyticsTracker> analyticsProvider;

    private final a_2<OfflineDataStore> gsonProvider;

    private final a_2<f_2> gsonProvider2;

    /**
     * One of two OfflineModeManager providers. This one feeds the constructor, and
     * mobileSkyProvider2 feeds injectOfflineModeManager.
     */
    private final a_2<OfflineModeManager> mobileSkyProvider;

    private final a_2<Preferences> preferencesProvider;

    private final a_2<File> filesProvider;

    private final a_2<ActionHandlerRegistry> storageProvider2;

    private final a_2<StorageManager> storageProvider;

    private final a_2<Navigator> navigatorProvider;

    /**
     * Resolved separately from mobileSkyProvider, so the two calls may yield different instances.
     */
    private final a_2<OfflineModeManager> mobileSkyProvider2;

    /**
     * Arguments are positional and several share a type, such as the two OfflineModeManager
     * providers. Swapping same-typed ones still compiles but wires the wrong instance.
     */
    public ParameterFactory(final a_2<Application> applicationProvider,
                              final a_2<ParameterRepository> settingsProvider,
                              final a_2<ParameterDocumentViewModel> networkProvider,
                              final a_2<ChartDataRepository> userProvider,
                              final a_2<ParameterDataRepository> cacheProvider,
                              final a_2<DocumentKeyFactory> utilsProvider,
                              final a_2<Calendar> calendarProvider,
                              final a_2<ThemeManager> themeProvider,
                              final a_2<ChartVariantView> sessionProvider,
                              final a_2<Resources> resourcesProvider,
                              final a_2<Controller> offlineProvider,
                              final a_2<EnvironmentSettings> sdkProvider,
                              final a_2<AnalyticsTracker> analyticsProvider,
                              final a_2<OfflineDataStore> gsonProvider,
                              final a_2<f_2> gsonProvider2,
                              final a_2<OfflineModeManager> mobileSkyProvider,
                              final a_2<Preferences> preferencesProvider,
                              final a_2<File> filesProvider,
                              final a_2<ActionHandlerRegistry> storageProvider2,
                              final a_2<StorageManager> storageProvider,
                              final a_2<Navigator> navigatorProvider,
                              final a_2<OfflineModeManager> mobileSkyProvider2) {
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
    public static ParameterFactory create(final a_2<Application> applicationProvider,
                                            final a_2<ParameterRepository> settingsProvider,
                                            final a_2<ParameterDocumentViewModel> networkProvider,
                                            final a_2<ChartDataRepository> userProvider,
                                            final a_2<ParameterDataRepository> cacheProvider,
                                            final a_2<DocumentKeyFactory> utilsProvider,
                                            final a_2<Calendar> calendarProvider,
                                            final a_2<ThemeManager> themeProvider,
                                            final a_2<ChartVariantView> sessionProvider,
                                            final a_2<Resources> resourcesProvider,
                                            final a_2<Controller> offlineProvider,
                                            final a_2<EnvironmentSettings> sdkProvider,
                                            final a_2<AnalyticsTracker> analyticsProvider,
                                            final a_2<OfflineDataStore> gsonProvider,
                                            final a_2<f_2> gsonProvider2,
                                            final a_2<OfflineModeManager> mobileSkyProvider,
                                            final a_2<Preferences> preferencesProvider,
                                            final a_2<File> filesProvider,
                                            final a_2<ActionHandlerRegistry> storageProvider2,
                                            final a_2<StorageManager> storageProvider,
                                            final a_2<Navigator> navigatorProvider,
                                            final a_2<OfflineModeManager> mobileSkyProvider2) {
        return new ParameterFactory(applicationProvider, settingsProvider, networkProvider, userProvider, cacheProvider, utilsProvider, calendarProvider, themeProvider, sessionProvider, resourcesProvider, offlineProvider, sdkProvider, analyticsProvider, gsonProvider, gsonProvider2, mobileSkyProvider, preferencesProvider, filesProvider, storageProvider2, storageProvider, navigatorProvider, mobileSkyProvider2);
    }

    /**
     * Calendar, EnvironmentSettings, AnalyticsTracker and OfflineDataStore arrive as provider
     * wrappers rather than values, so the view model decides when to resolve them. Every other
     * argument is already resolved. Parameter order must match the ParameterViewModel constructor
     * exactly, since adjacent providers share the a_2 wrapper type.
     */
    public static ParameterViewModel provideInstance(final Application application, final ParameterRepository settings, final ParameterDocumentViewModel network, final ChartDataRepository user, final ParameterDataRepository cache, final DocumentKeyFactory utils, final a_2<Calendar> calendar, final ThemeManager theme, final ChartVariantView session, final Resources resources, final Controller offline, final a_2<EnvironmentSettings> sdk, final a_2<AnalyticsTracker> analytics, final a_2<OfflineDataStore> gson, final f_2 gson2, final OfflineModeManager mobileSky) {
        return new ParameterViewModel(application, settings, network, user, cache, utils, calendar, theme, session, resources, offline, sdk, analytics, gson, gson2, mobileSky);
    }

    @Override
    public ParameterViewModel get() {
        // Every non-wrapped provider is resolved again on each get(), so each call returns a new
        // view model with freshly requested dependencies.
        final ParameterViewModel parameterViewModel = provideInstance(applicationProvider.get(), settingsProvider.get(), networkProvider.get(), userProvider.get(), cacheProvider.get(), utilsProvider.get(), calendarProvider, themeProvider.get(), sessionProvider.get(), resourcesProvider.get(), offlineProvider.get(), sdkProvider, analyticsProvider, gsonProvider, gsonProvider2.get(), mobileSkyProvider.get());
        // These injections run after the constructor has returned. Values set here are not
        // available while ParameterViewModel is being constructed.
        DynamicMenuNavigator.injectPreferences(parameterViewModel, preferencesProvider.get());
        DynamicMenuNavigator.injectFiles(parameterViewModel, filesProvider.get());
        DynamicMenuNavigator.injectSecondaryStorage(parameterViewModel, storageProvider2.get());
        DynamicMenuNavigator.injectStorage(parameterViewModel, storageProvider.get());
        DynamicMenuNavigator.injectNavigator(parameterViewModel, navigatorProvider.get());
        // Uses the second OfflineModeManager provider, not the one already passed to the
        // constructor.
        DynamicMenuNavigator.injectOfflineModeManager(parameterViewModel, mobileSkyProvider2.get());
        return parameterViewModel;
    }
}

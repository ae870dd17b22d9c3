package app.injection;

import android.app.Application;
import android.webkit.CookieManager;

import auth.UserPreferences;
import auth.SessionCleaner;
import auth.AuthManager;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SessionLogoutHandler;
import com.zennetec.mobilesky.location.LocationTracker;
import com.zennetec.mobilesky.push.PushManager;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.mam.ui.views.WebView;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineSdk;
import com.zennetec.sdk.offline.OfflineSync;

import login.SessionManager;

import dagger.internal.Factory;

import app.impersonation.ImpersonationState;

import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;

import javax.inject.Provider;

import schedule.AgentScheduleRepository;

import notifications.NotificationHelper;

import app.theme.ThemeRepository;

/**
 * Builds a SessionLogoutHandler from 26 providers. On each get(), 18 are resolved to instances and
 * 8 are handed over as providers, so the handler can create those objects later or not at all.
 */
public final class ApplicationModuleFactory implements Factory<SessionLogoutHandler> {
    private final Provider<Application> applicationProvider;
    private final Provider<TabBarRepository> repositoryProvider;
    private final Provider<PushManager> pushProvider;
    private final Provider<LocationTracker> locationProvider;
    private final Provider<OfflineSdk> offlineJProvider;
    /**
     * Resolved on every get(), so each handler holds whatever OfflineModeManager the provider
     * returns at that moment.
     */
    private final Provider<OfflineModeManager> sessionProvider;
    private final Provider<OfflineSync> offlineNProvider;
    private final Provider<OfflineCache> offlineEProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<PinManager> pinManagerProvider;
    private final Provider<LinkHandler> deviceProvider;
    private final Provider<MobileDeepLinkParser> settingsProvider;
    private final Provider<SessionManager> configProvider;
    private final Provider<AnalyticsTrackingHelper> analyticsProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<ThemeRepository> navigatorProvider;
    private final Provider<ParcelableCache> uiProvider;
    private final Provider<WebView> webViewProvider;
    private final Provider<SessionCleaner> mediaProvider;
    private final Provider<NotificationHelper> notificationProvider;
    private final Provider<AgentScheduleRepository> ioProvider;
    private final Provider<AuthManager> bridgeProvider;
    private final Provider<UserPreferences> scriptProvider;
    private final Provider<ImpersonationState> networkProvider;
    private final Provider<CookieManager> cookieManagerProvider;
    private final Provider<LinkRouter> sessionStoreProvider;

    /**
     * Only stores the providers. No dependency is created until get() is called.
     */
    public ApplicationModuleFactory(Provider<Application> applicationProvider, Provider<TabBarRepository> repositoryProvider, Provider<PushManager> pushProvider, Provider<LocationTracker> locationProvider, Provider<OfflineSdk> offlineJProvider, Provider<OfflineModeManager> sessionProvider, Provider<OfflineSync> offlineNProvider, Provider<OfflineCache> offlineEProvider, Provider<AppPreferences> preferencesProvider, Provider<PinManager> pinManagerProvider, Provider<LinkHandler> deviceProvider, Provider<MobileDeepLinkParser> settingsProvider, Provider<SessionManager> configProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ThemeRepository> navigatorProvider, Provider<ParcelableCache> uiProvider, Provider<WebView> webViewProvider, Provider<SessionCleaner> mediaProvider, Provider<NotificationHelper> notificationProvider, Provider<AgentScheduleRepository> ioProvider, Provider<AuthManager> bridgeProvider, Provider<UserPreferences> scriptProvider, Provider<ImpersonationState> networkProvider, Provider<CookieManager> cookieManagerProvider, Provider<LinkRouter> sessionStoreProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.pushProvider = pushProvider;
        this.locationProvider = locationProvider;
        this.offlineJProvider = offlineJProvider;
        this.sessionProvider = sessionProvider;
        this.offlineNProvider = offlineNProvider;
        this.offlineEProvider = offlineEProvider;
        this.preferencesProvider = preferencesProvider;
        this.pinManagerProvider = pinManagerProvider;
        this.deviceProvider = deviceProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
        this.navigatorProvider = navigatorProvider;
        this.uiProvider = uiProvider;
        this.webViewProvider = webViewProvider;
        this.mediaProvider = mediaProvider;
        this.notificationProvider = notificationProvider;
        this.ioProvider = ioProvider;
        this.bridgeProvider = bridgeProvider;
        this.scriptProvider = scriptProvider;
        this.networkProvider = networkProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public SessionLogoutHandler get() {
        // Passed unresolved: offlineJProvider, offlineNProvider, offlineEProvider,
        // analyticsProvider, trackerProvider, webViewProvider, ioProvider and networkProvider.
        // Calling get() on one of them here would create that object every time a handler is
        // built. The remaining providers are resolved left to right in parameter order, and an
        // exception from any of them aborts the build. Each call returns a new
        // SessionLogoutHandler.
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get(), this.pushProvider.get(), this.locationProvider.get(), this.offlineJProvider, this.sessionProvider.get(), this.offlineNProvider, this.offlineEProvider, this.preferencesProvider.get(), this.pinManagerProvider.get(), this.deviceProvider.get(), this.settingsProvider.get(), this.configProvider.get(), this.analyticsProvider, this.trackerProvider, this.navigatorProvider.get(), this.uiProvider.get(), this.webViewProvider, this.mediaProvider.get(), this.notificationProvider.get(), this.ioProvider, this.bridgeProvider.get(), this.scriptProvider.get(), this.networkProvider, this.cookieManagerProvider.get(), this.sessionStoreProvider.get());
    }

    /**
     * Equivalent to the constructor. Provider<T> accepts only its own T, and every T here is
     * different, so a misplaced argument fails to compile.
     */
    public static ApplicationModuleFactory create(Provider<Application> applicationProvider, Provider<TabBarRepository> repositoryProvider, Provider<PushManager> pushProvider, Provider<LocationTracker> locationProvider, Provider<OfflineSdk> offlineJProvider, Provider<OfflineModeManager> sessionProvider, Provider<OfflineSync> offlineNProvider, Provider<OfflineCache> offlineEProvider, Provider<AppPreferences> preferencesProvider, Provider<PinManager> pinManagerProvider, Provider<LinkHandler> deviceProvider, Provider<MobileDeepLinkParser> settingsProvider, Provider<SessionManager> configProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ThemeRepository> navigatorProvider, Provider<ParcelableCache> uiProvider, Provider<WebView> webViewProvider, Provider<SessionCleaner> mediaProvider, Provider<NotificationHelper> notificationProvider, Provider<AgentScheduleRepository> ioProvider, Provider<AuthManager> bridgeProvider, Provider<UserPreferences> scriptProvider, Provider<ImpersonationState> networkProvider, Provider<CookieManager> cookieManagerProvider, Provider<LinkRouter> sessionStoreProvider) {
        return new ApplicationModuleFactory(applicationProvider, repositoryProvider, pushProvider, locationProvider, offlineJProvider, sessionProvider, offlineNProvider, offlineEProvider, preferencesProvider, pinManagerProvider, deviceProvider, settingsProvider, configProvider, analyticsProvider, trackerProvider, navigatorProvider, uiProvider, webViewProvider, mediaProvider, notificationProvider, ioProvider, bridgeProvider, scriptProvider, networkProvider, cookieManagerProvider, sessionStoreProvider);
    }

    /**
     * Parameter types mark the split: a Provider parameter receives the provider itself, and any
     * other parameter receives a ready instance. Changing a parameter between the two forms
     * changes when that object is created.
     */
    public static SessionLogoutHandler newInstance(Application context, TabBarRepository repository, PushManager pushRegistrar, LocationTracker locationTracker, Provider<OfflineSdk> offlineJobScheduler, OfflineModeManager mobileSessionManager, Provider<OfflineSync> offlineNetworkHandler, Provider<OfflineCache> offlineEventBus, AppPreferences preferencesManager, PinManager pinCodeManager, LinkHandler deviceSecurityManager, MobileDeepLinkParser linkBuilder, SessionManager settingsManager, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, ThemeRepository themeRepository, ParcelableCache cacheManager, Provider<WebView> webViewProvider, SessionCleaner mediaManager, NotificationHelper notificationManager, Provider<AgentScheduleRepository> ioScheduler, AuthManager scriptHandler, UserPreferences scriptProvider, Provider<ImpersonationState> logHelperProvider, CookieManager cookieManager, LinkRouter sessionStore) {
        return new SessionLogoutHandler(context, repository, pushRegistrar, locationTracker, offlineJobScheduler, mobileSessionManager, offlineNetworkHandler, offlineEventBus, preferencesManager, pinCodeManager, deviceSecurityManager, linkBuilder, settingsManager, analyticsProvider, trackerProvider, themeRepository, cacheManager, webViewProvider, mediaManager, notificationManager, ioScheduler, scriptHandler, scriptProvider, logHelperProvider, cookieManager, sessionStore);
    }
}

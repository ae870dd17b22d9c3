/*
 * Dagger factory that builds a SessionLogoutHandler from twenty-six dependencies held as
 * providers. get resolves eighteen of them to instances and hands the other eight over as Provider
 * objects. As a result, newInstance, and through it the SessionLogoutHandler constructor, takes a
 * mix of values and providers. The constructor and create only store the providers. The fields,
 * the constructor parameters, create, the get call and newInstance all share one positional
 * sequence, which must stay aligned when a dependency is added or removed.
 */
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
 * Apart from its providers the class holds no state, so repeated get calls differ only in what the
 * providers return.
 */
public final class ApplicationModuleFactory implements Factory<SessionLogoutHandler> {
    /**
     * The Application instance becomes the context parameter of newInstance and of the
     * SessionLogoutHandler constructor.
     */
    private final Provider<Application> applicationProvider;
    /**
     * Its value is passed as the parameter named repository in newInstance.
     */
    private final Provider<TabBarRepository> tabBarRepositoryProvider;
    private final Provider<PushManager> pushManagerProvider;
    private final Provider<LocationTracker> locationTrackerProvider;
    /**
     * Kept as a Provider all the way into SessionLogoutHandler, so the handler, not this factory,
     * decides when to call get on it.
     */
    private final Provider<OfflineSdk> offlineSdkProvider;
    /**
     * Resolved to an instance in get, whereas the neighbouring offline SDK, sync and cache entries
     * stay providers.
     */
    private final Provider<OfflineModeManager> offlineModeManagerProvider;
    private final Provider<OfflineSync> offlineSyncProvider;
    private final Provider<OfflineCache> offlineCacheProvider;
    /**
     * Resolved in get and passed under the parameter name preferencesManager.
     */
    private final Provider<AppPreferences> preferencesProvider;
    /**
     * Resolved in get and passed under the parameter name pinCodeManager.
     */
    private final Provider<PinManager> pinManagerProvider;
    private final Provider<LinkHandler> linkHandlerProvider;
    /**
     * Holds the MobileDeepLinkParser. It is distinct from linkRouterProvider at the end of the
     * sequence, and get resolves both.
     */
    private final Provider<MobileDeepLinkParser> deepLinkParserProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    /**
     * Supplies AnalyticsTrackingHelper, while trackerProvider below supplies AnalyticsTracker;
     * both stay unresolved providers, as in MobileSessionFactory.
     */
    private final Provider<AnalyticsTrackingHelper> analyticsProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<ThemeRepository> themeRepositoryProvider;
    private final Provider<ParcelableCache> parcelableCacheProvider;
    /**
     * This WebView is the type imported from the SDK's mam.ui.views package, not
     * android.webkit.WebView.
     */
    private final Provider<WebView> webViewProvider;
    private final Provider<SessionCleaner> sessionCleanerProvider;
    /**
     * Its value arrives in newInstance under the name notificationHelper.
     */
    private final Provider<NotificationHelper> notificationProvider;
    private final Provider<AgentScheduleRepository> agentScheduleRepositoryProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<ImpersonationState> impersonationStateProvider;
    /**
     * This is android.webkit.CookieManager, resolved in get like the other concrete dependencies.
     */
    private final Provider<CookieManager> cookieManagerProvider;
    /**
     * Last in the sequence and last argument to the SessionLogoutHandler constructor.
     */
    private final Provider<LinkRouter> linkRouterProvider;

    /**
     * Only stores the providers. The eight that get forwards unresolved are the very objects
     * received here, so SessionLogoutHandler holds the caller's own Provider instances.
     */
    public ApplicationModuleFactory(Provider<Application> applicationProvider, Provider<TabBarRepository> tabBarRepositoryProvider, Provider<PushManager> pushManagerProvider, Provider<LocationTracker> locationTrackerProvider, Provider<OfflineSdk> offlineSdkProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<OfflineSync> offlineSyncProvider, Provider<OfflineCache> offlineCacheProvider, Provider<AppPreferences> preferencesProvider, Provider<PinManager> pinManagerProvider, Provider<LinkHandler> linkHandlerProvider, Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<SessionManager> sessionManagerProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<ParcelableCache> parcelableCacheProvider, Provider<WebView> webViewProvider, Provider<SessionCleaner> sessionCleanerProvider, Provider<NotificationHelper> notificationProvider, Provider<AgentScheduleRepository> agentScheduleRepositoryProvider, Provider<AuthManager> authManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ImpersonationState> impersonationStateProvider, Provider<CookieManager> cookieManagerProvider, Provider<LinkRouter> linkRouterProvider) {
        this.applicationProvider = applicationProvider;
        this.tabBarRepositoryProvider = tabBarRepositoryProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.locationTrackerProvider = locationTrackerProvider;
        this.offlineSdkProvider = offlineSdkProvider;
        this.offlineModeManagerProvider = offlineModeManagerProvider;
        this.offlineSyncProvider = offlineSyncProvider;
        this.offlineCacheProvider = offlineCacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.pinManagerProvider = pinManagerProvider;
        this.linkHandlerProvider = linkHandlerProvider;
        this.deepLinkParserProvider = deepLinkParserProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.parcelableCacheProvider = parcelableCacheProvider;
        this.webViewProvider = webViewProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
        this.notificationProvider = notificationProvider;
        this.agentScheduleRepositoryProvider = agentScheduleRepositoryProvider;
        this.authManagerProvider = authManagerProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.impersonationStateProvider = impersonationStateProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.linkRouterProvider = linkRouterProvider;
    }

    @Override
    public SessionLogoutHandler get() {
        // Passed unresolved: offlineSdkProvider, offlineSyncProvider, offlineCacheProvider,
        // analyticsProvider, trackerProvider, webViewProvider, agentScheduleRepositoryProvider and impersonationStateProvider.
        // Calling get() on one of them here would create that object every time a handler is
        // built. The remaining providers are resolved left to right in parameter order, and an
        // exception from any of them aborts the build. Each call returns a new
        // SessionLogoutHandler.
        return newInstance(this.applicationProvider.get(), this.tabBarRepositoryProvider.get(), this.pushManagerProvider.get(), this.locationTrackerProvider.get(), this.offlineSdkProvider, this.offlineModeManagerProvider.get(), this.offlineSyncProvider, this.offlineCacheProvider, this.preferencesProvider.get(), this.pinManagerProvider.get(), this.linkHandlerProvider.get(), this.deepLinkParserProvider.get(), this.sessionManagerProvider.get(), this.analyticsProvider, this.trackerProvider, this.themeRepositoryProvider.get(), this.parcelableCacheProvider.get(), this.webViewProvider, this.sessionCleanerProvider.get(), this.notificationProvider.get(), this.agentScheduleRepositoryProvider, this.authManagerProvider.get(), this.userPreferencesProvider.get(), this.impersonationStateProvider, this.cookieManagerProvider.get(), this.linkRouterProvider.get());
    }

    /**
     * Static twin of the constructor with the same parameter order; each call returns a separate
     * factory holding the given providers.
     */
    public static ApplicationModuleFactory create(Provider<Application> applicationProvider, Provider<TabBarRepository> tabBarRepositoryProvider, Provider<PushManager> pushManagerProvider, Provider<LocationTracker> locationTrackerProvider, Provider<OfflineSdk> offlineSdkProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<OfflineSync> offlineSyncProvider, Provider<OfflineCache> offlineCacheProvider, Provider<AppPreferences> preferencesProvider, Provider<PinManager> pinManagerProvider, Provider<LinkHandler> linkHandlerProvider, Provider<MobileDeepLinkParser> deepLinkParserProvider, Provider<SessionManager> sessionManagerProvider, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<ParcelableCache> parcelableCacheProvider, Provider<WebView> webViewProvider, Provider<SessionCleaner> sessionCleanerProvider, Provider<NotificationHelper> notificationProvider, Provider<AgentScheduleRepository> agentScheduleRepositoryProvider, Provider<AuthManager> authManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ImpersonationState> impersonationStateProvider, Provider<CookieManager> cookieManagerProvider, Provider<LinkRouter> linkRouterProvider) {
        return new ApplicationModuleFactory(applicationProvider, tabBarRepositoryProvider, pushManagerProvider, locationTrackerProvider, offlineSdkProvider, offlineModeManagerProvider, offlineSyncProvider, offlineCacheProvider, preferencesProvider, pinManagerProvider, linkHandlerProvider, deepLinkParserProvider, sessionManagerProvider, analyticsProvider, trackerProvider, themeRepositoryProvider, parcelableCacheProvider, webViewProvider, sessionCleanerProvider, notificationProvider, agentScheduleRepositoryProvider, authManagerProvider, userPreferencesProvider, impersonationStateProvider, cookieManagerProvider, linkRouterProvider);
    }

    /**
     * Callers outside Dagger must pass Provider objects in the eight Provider-typed positions and
     * ready values everywhere else. Some parameter names differ from the field names, for example
     * context for applicationProvider and pinCodeManager for pinManagerProvider.
     */
    public static SessionLogoutHandler newInstance(Application context, TabBarRepository repository, PushManager pushManager, LocationTracker locationTracker, Provider<OfflineSdk> offlineSdkProvider, OfflineModeManager offlineModeManager, Provider<OfflineSync> offlineSyncProvider, Provider<OfflineCache> offlineCacheProvider, AppPreferences preferencesManager, PinManager pinCodeManager, LinkHandler linkHandler, MobileDeepLinkParser deepLinkParser, SessionManager sessionManager, Provider<AnalyticsTrackingHelper> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, ThemeRepository themeRepository, ParcelableCache parcelableCache, Provider<WebView> webViewProvider, SessionCleaner sessionCleaner, NotificationHelper notificationHelper, Provider<AgentScheduleRepository> agentScheduleRepositoryProvider, AuthManager authManager, UserPreferences userPreferences, Provider<ImpersonationState> impersonationStateProvider, CookieManager cookieManager, LinkRouter linkRouter) {
        // Forwards all twenty-six arguments by position, so this order must match the
        // SessionLogoutHandler constructor. A new handler is created on each call.
        return new SessionLogoutHandler(context, repository, pushManager, locationTracker, offlineSdkProvider, offlineModeManager, offlineSyncProvider, offlineCacheProvider, preferencesManager, pinCodeManager, linkHandler, deepLinkParser, sessionManager, analyticsProvider, trackerProvider, themeRepository, parcelableCache, webViewProvider, sessionCleaner, notificationHelper, agentScheduleRepositoryProvider, authManager, userPreferences, impersonationStateProvider, cookieManager, linkRouter);
    }
}

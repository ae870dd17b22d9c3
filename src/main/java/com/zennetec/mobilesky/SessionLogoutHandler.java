/*
 * Responds to the SyncCallback session callbacks: it sets up push, PIN, analytics, offline and
 * auth components on login and session start, routes deep links, and tears everything down on
 * logout. Logout has a synchronous part that ends the session and clears in-memory state. It is
 * followed by an RxJava chain that clears repositories, leaves offline mode and, unless the server
 * is being changed, wipes offline data, cookies and impersonation state before clearing the web
 * cache on the main thread. Collaborators behind a Provider are fetched at use time and most are
 * null-checked, so an absent one is skipped rather than failing the step.
 */
package com.zennetec.mobilesky;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import auth.AuthManager;
import auth.SessionCleaner;
import auth.UserPreferences;

import be.SyncCallback;

import com.zennetec.mobilesky.push.PushManager;
import com.zennetec.mobilesky.location.LocationTracker;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.MamType;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.mam.ui.views.WebView;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineSdk;
import com.zennetec.sdk.offline.OfflineSync;

import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;
import app.deeplink.PushNotificationArgs;
import rf.ErrorLogger;
import app.impersonation.ImpersonationState;
import login.SessionManager;
import notifications.NotificationHelper;
import schedule.AgentScheduleRepository;
import app.theme.ThemeRepository;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import javax.inject.Provider;
import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SessionLogoutHandler implements SyncCallback {
    /**
     * Launches the destination once deepLinkRouter has resolved a deep link.
     */
    private final LinkRouter uriHandler;
    private Application application;
    private TabBarRepository repository;
    private PushManager pushManager;
    private LocationTracker locationManager;
    private Provider<OfflineSdk> offlineSdkProvider;
    private OfflineModeManager offlineModeManager;
    private Provider<OfflineSync> offlineSyncProvider;
    private Provider<OfflineCache> offlineCacheProvider;
    private AppPreferences settings;
    private PinManager pinManager;
    private LinkHandler deepLinkRouter;
    private SessionManager sessionManager;
    private Provider<AnalyticsTrackingHelper> analyticsProvider;
    private Provider<AnalyticsTracker> analyticsEventProvider;
    private ParcelableCache parcelableCache;
    private Provider<WebView> webViewProvider;
    private SessionCleaner sessionCleaner;
    private NotificationHelper notificationHelper;
    private Provider<AgentScheduleRepository> agentScheduleProvider;
    private AuthManager authManager;
    private UserPreferences userPreferences;
    private Provider<ImpersonationState> impersonationStateProvider;
    private CookieManager cookieManager;

    @SuppressWarnings({"squid:S107",})
    public SessionLogoutHandler(Application application,
                                TabBarRepository repository,
                                PushManager pushManager,
                                LocationTracker locationManager,
                                Provider<OfflineSdk> offlineSdkProvider,
                                OfflineModeManager offlineModeManager,
                                Provider<OfflineSync> offlineSyncProvider,
                                Provider<OfflineCache> offlineCacheProvider,
                                AppPreferences settings,
                                PinManager pinManager,
                                LinkHandler deepLinkRouter,
                                MobileDeepLinkParser mobileDeepLinkParser,
                                SessionManager sessionManager,
                                Provider<AnalyticsTrackingHelper> analyticsProvider,
                                Provider<AnalyticsTracker> analyticsEventProvider,
                                ThemeRepository themeRepository,
                                ParcelableCache parcelableCache,
                                Provider<WebView> webViewProvider,
                                SessionCleaner sessionCleaner,
                                NotificationHelper notificationHelper,
                                Provider<AgentScheduleRepository> agentScheduleProvider,
                                AuthManager authManager,
                                UserPreferences userPreferences,
                                Provider<ImpersonationState> impersonationStateProvider,
                                CookieManager cookieManager,
                                LinkRouter uriHandler
    ) {
        this.application = application;
        this.repository = repository;
        this.pushManager = pushManager;
        this.locationManager = locationManager;
        this.offlineSdkProvider = offlineSdkProvider;
        this.offlineModeManager = offlineModeManager;
        this.offlineSyncProvider = offlineSyncProvider;
        this.offlineCacheProvider = offlineCacheProvider;
        this.settings = settings;
        this.pinManager = pinManager;
        this.deepLinkRouter = deepLinkRouter;
        this.sessionManager = sessionManager;
        this.analyticsProvider = analyticsProvider;
        this.analyticsEventProvider = analyticsEventProvider;
        this.parcelableCache = parcelableCache;
        this.webViewProvider = webViewProvider;
        this.sessionCleaner = sessionCleaner;
        this.notificationHelper = notificationHelper;
        this.agentScheduleProvider = agentScheduleProvider;
        this.authManager = authManager;
        this.userPreferences = userPreferences;
        this.impersonationStateProvider = impersonationStateProvider;
        this.cookieManager = cookieManager;
        this.uriHandler = uriHandler;
    }

    /**
     * Runs on the main thread, after the link was resolved on the computation scheduler.
     */
    private void handleDeepLink(Context context, Uri uri, LinkHandler.LinkHandlingResult linkHandlingResult) throws Throwable {

       uriHandler.launchDestination(linkHandlingResult,context,uri.toString());
    }

    private static void logLogoutSuccess() throws Throwable {
        Timber.d("Successfully logged out");
    }

    @Override
    public void onStateChanged(boolean impersonating) {
        // noop
    }

    @Override
    public void onLoginCompleted() {
        // Push is notified even when no offline SDK is provided; the offline steps below are then
        // skipped entirely.
        pushManager.onLoginCompleted();

        OfflineSdk offlineSdk = offlineSdkProvider.get();
        if (offlineSdk != null) {
            // A different user gets the offline store reset; the same user instead has the auth
            // session restored. Either way the SDK is started afterwards.
            if (offlineSdk.isUserChanged()) {
                offlineSdk.resetForNewUser();
            } else {
                authManager.restoreSession();
            }
            offlineSdk.start();
        }
    }

    @Override
    public Completable syncAll(boolean deleteInstanceId) {
        // The session clear and the schedule reset happen as soon as this is called, while the
        // push logout work runs only when the caller subscribes to the returned Completable.
        sessionCleaner.clear();
        Completable pushCompletable = pushManager.prepareLogout(deleteInstanceId);
        // The analytics user-logout event is reported only when the instance id is kept.
        if (!deleteInstanceId) {
            reportUserLogout();
        }

        // Clearing agent schedule Repository
        AgentScheduleRepository agentScheduleRepository = agentScheduleProvider.get();
        if (agentScheduleRepository != null) {
            agentScheduleRepository.clear();
        } else {
            Timber.d("Unable to get agentScheduleRepository to clear it");
        }

        return pushCompletable;
    }

    @Override
    public void onSessionStarted() {
        // Push and PIN are told first, then the analytics MAM type is set and user preferences are
        // loaded.
        pushManager.onSessionStarted();
        pinManager.onSessionStarted();
        updateMdmMode();
        userPreferences.load();
    }

    @Override
    public void onSessionResumed() {
        authManager.restoreSession();
    }

    @Override
    public boolean onDeepLink(Uri uri, Context context) {
        // A null URI is declined with false and no work; any other URI is accepted with true
        // before it has been resolved.
        if (uri == null) return false;

        // Resolution runs on the computation scheduler and the launch on the main thread; failures
        // are only logged.
        deepLinkRouter
                .handleUri(context, uri)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linkHandlingResult -> handleDeepLink(context, uri, linkHandlingResult),
                        Timber::e);
        return true;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onLogout(String loginMessage, boolean isChangingServer, String environmentLabel, String environmentUrl, String deepLinkUrl) {
        // The steps up to the repository chain run on the calling thread before the chain is
        // started.
        settings.clearOfflineState();

        final AnalyticsTracker analyticsTracker = analyticsEventProvider.get();
        if (analyticsTracker != null) {
            analyticsTracker.onLogout(isChangingServer);
        }

        // The PIN is reset only when PIN protection is off; an enabled PIN survives logout.
        if (!pinManager.isPinEnabled()) {
            pinManager.reset();
        }

        pushManager.onLoggedOut(loginMessage, isChangingServer, null, null, null);

        sessionManager.endSession();
        locationManager.stop();
        notificationHelper.cancelAll();

        parcelableCache.clear();
        authManager.clearSession();

        // Repository errors are swallowed by onErrorComplete so cleanup continues, and observeOn
        // moves the following steps onto the io scheduler. Each clear step's Completable is built
        // here, but its work runs only when the chain reaches it. The offline check in
        // resolveOfflineCompletable also reads the state at that point.
        repository
                .clearAll()
                .onErrorComplete()
                .observeOn(Schedulers.io())
                .andThen(resolveOfflineCompletable())
                .andThen(selectOfflineCompletable(isChangingServer, clearOfflineData()))
                .andThen(selectOfflineCompletable(isChangingServer, clearCookies()))
                .andThen(selectOfflineCompletable(isChangingServer, clearPersistence()))
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(clearWebCache())
                .doOnError(ErrorLogger::log)
                .subscribe(SessionLogoutHandler::logLogoutSuccess, ErrorLogger::log);

        // The launch below does not wait for the chain's io and main-thread steps. With a deep
        // link, the environment label and URL go along with intents for the tabs screen and the
        // link target; otherwise the login message is shown.
        if (deepLinkUrl != null) {
            List<Intent> intents = buildLinkIntents(deepLinkUrl);
            EnvironmentsActivity.launchLoggedOut(application, environmentLabel, environmentUrl, intents);
        } else {
            EnvironmentsActivity.launchWithMessage(application, loginMessage, isChangingServer);
        }
    }

    /**
     * When changing server, the given clear step is not chained and Completable.l() takes its place.
     * This keeps offline data, cookies and persistence.
     */
    private Completable selectOfflineCompletable(boolean isChangingServer, Completable completable) {
        return Completable.defer(() -> chooseCompletable(isChangingServer, completable));
    }

    /**
     * Evaluated at subscription through defer; for example, isChangingServer true yields an empty
     * completion and the given clear step is never subscribed.
     */
    private static CompletableSource chooseCompletable(boolean isChangingServer, Completable completable) throws Throwable {
        return isChangingServer ? Completable.complete() : completable;
    }

    /**
     * Nothing is reported, not even the session start, when no analytics helper is provided.
     */
    private void updateMdmMode() {
        AnalyticsTrackingHelper analyticsTracker = analyticsProvider.get();
        if (analyticsTracker != null) {
            analyticsTracker.onSessionStarted();
            @SuppressWarnings("deprecation") final AnalyticsTrackingHelper.AnalyticsMamType analyticsMamType;
            // The two recognised MAM types map to their matching analytics values; any other type
            // maps to the no-MAM value.
            switch (MamType.current()) {
                case INTUNE:
                    analyticsMamType = AnalyticsTrackingHelper.AnalyticsMamType.INTUNE;
                    break;
                case BLACKBERRY:
                    analyticsMamType = AnalyticsTrackingHelper.AnalyticsMamType.BLACKBERRY;
                    break;
                default:
                    analyticsMamType = AnalyticsTrackingHelper.AnalyticsMamType.NOMAM;
                    break;
            }
            analyticsTracker.setMamType(analyticsMamType);
        }
    }

    private void reportUserLogout() {
        AnalyticsTrackingHelper analyticsTracker = analyticsProvider.get();
        if (analyticsTracker != null) {
            analyticsTracker.onSessionEnded(AnalyticsTrackingHelper.AnalyticsLogoutType.USER_LOGOUT);
        }
    }

    /**
     * Each of these helpers wraps its work in fromAction, so building one does nothing until it is
     * subscribed.
     */
    private Completable clearPersistence() {
        return Completable.fromAction(this::clearPersistenceStore);
    }

    private Completable clearOfflineData() {
        return Completable.fromAction(this::clearOfflineStores);
    }

    private Completable clearWebCache() {
        return Completable.fromAction(this::clearWebViewCache);
    }

    private Completable clearCookies() {
        return Completable.fromAction(this::clearCookieJar);
    }

    /**
     * Returns the tabs screen first and the link target second; only the target intent gets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private List<Intent> buildLinkIntents(String linkUrl) {
        List<Intent> intentsForLink = new ArrayList<>();
        intentsForLink.add(TabsActivity.newIntent(application));
        DestinationFactory destinationFactory = PushNotificationArgs.toDestination(Uri.parse(linkUrl));
        Intent targetIntent = SingleTabActivity.newIntent(application, destinationFactory);
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentsForLink.add(targetIntent);
        return intentsForLink;
    }

    private Completable resolveOfflineCompletable() {
        return Completable.defer(this::offlineLogoutCompletable);
    }

    /**
     * Only impersonation state is cleared here, and the step is skipped when the provider yields
     * null.
     */
    private void clearPersistenceStore() throws Throwable {
        ImpersonationState impersonationState = impersonationStateProvider.get();
        if (impersonationState != null) {
            impersonationState.clear();
        }
    }

    /**
     * The SDK is stopped before its data is cleared, then pending sync is cancelled and the cache
     * emptied; each part is skipped on its own when its provider yields null.
     */
    private void clearOfflineStores() throws Throwable {
        OfflineSdk offlineSdk = offlineSdkProvider.get();
        if (offlineSdk != null) {
            offlineSdk.stop();
            offlineSdk.clearData();
        }

        OfflineSync offlineSync = offlineSyncProvider.get();
        if (offlineSync != null) {
            offlineSync.cancel();
        }

        OfflineCache offlineCache = offlineCacheProvider.get();
        if (offlineCache != null) {
            offlineCache.clear();
        }
    }

    private void clearWebViewCache() throws Throwable {
        webViewProvider.get().clearCache(true);
    }

    private void clearCookieJar() throws Throwable {
        CookieManager cookieManager = this.cookieManager;
        // With a null callback, removeAllCookies does not report when removal completes, so this
        // step may finish before the cookies are gone.
        cookieManager.removeAllCookies(null);
    }

    private CompletableSource offlineLogoutCompletable() throws Throwable {
        // The manager goes online only if it is offline when this method is called. Otherwise
        // Completable.l() is returned.
        if (offlineModeManager.isOfflineNow()) {
            // This Completable completes on the main thread, so the later clear steps are then
            // subscribed from there rather than from the io scheduler. Completable.complete()
            // below completes at once on the io thread, so in that case they stay on io.
            return offlineModeManager.goOnlineAsync();
        }
        return Completable.complete();
    }
}

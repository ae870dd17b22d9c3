package com.zennetec.sdk;

import af.StartupTracker;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import be.DeepLinkHandler;
import be.EventHandler;
import be.FilterDetailFragment;
import be.GlobalSearchResultsViewModel;
import be.LifecycleListener;
import be.NetworkConfig;
import be.NetworkStateListener;
import be.NowChatForegroundNotifier;
import be.ResetListener;
import be.SyncCallback;
import be.TokenListener;

import dagger.Lazy;

import ce.SessionListener;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.zennetec.nowchat.NowChatThemeColors;
import com.zennetec.nowchat.network.StartSessionRequest;
import com.zennetec.sdk.analytics.AnalyticsConfig;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineManager;
import com.zennetec.sdk.offline.OfflineQueue;
import com.zennetec.sdk.offline.OfflineStore;
import com.zennetec.sdk.offline.OfflineSync;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.push.PushManager;
import com.zennetec.sdk.rest.responces.PreAuthResponse;
import com.zennetec.storage.Storage;

import df.EventLog;

import ef.ChartAxisUtils;
import ef.NotificationRouter;

import ae.SecurityHelper;

import cf.Notifier;

import ke.SessionData;

import gj.ImpersonationState;

import h9.CrashReporter;

import timber.log.Timber;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.SocketFactory;

import je.AppComponent;
import je.AppComponentBuilder;
import je.EnvironmentComponent;

import g9.CryptoKeyFactory;
import g9.CryptoKeys;

import app.common.AppLogger;
import app.common.CrashLogger;
import app.common.DataStore;
import app.common.LogCollector;

import pe.DeviceToken;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import net.openid.appauth.AuthorizationService;

import re.NetworkLayer;

import rf.ErrorLogger;

import app.ralmero.DatabaseBuilder;
import app.ralmero.RalmeRoComponent;
import app.ralmero.RalmeRoFactory;
import app.ralmero.RalmeRoKeyHasher;
import app.ralmero.SessionManager;

import we.PushRegistrationManager;

import xe.PreAuthService;

import yd.NowPushService;
import yd.PushConfig;
import yd.PushConfigBuilder;
import com.google.gson.JsonObject;

/**
 * The top-level entry point of the ServiceNow Android SDK.
 *
 * <p>{@code ServiceNowSdk} is a singleton that holds the injected SDK services and the active
 * {@link Environment}, and forwards listener events to every registered {@link SyncCallback}.</p>
 *
 * <h3>Lifecycle</h3>
 * <ol>
 *   <li>Call {@link #init(Context, FilterDetailFragment)} to create the singleton and build its
 *       component graph.</li>
 *   <li>Call {@link #changeEnvironment(String, String, EnvironmentSettings, boolean, boolean)} to
 *       point the SDK at a ServiceNow instance.</li>
 *   <li>Register listeners via {@link #addListener(SyncCallback)} to observe session events.</li>
 * </ol>
 */
public class ServiceNowSdk implements SyncCallback
{
    /** Returns the singleton {@code ServiceNowSdk} instance, or {@code null} if {@link #init} has not been called. */
    public static ServiceNowSdk getInstance()
    {
        // Stays null until the first init call, so callers that run earlier must handle null.
        return instance;
    }

    /**
     * Set only inside init, and only while still null. The shown code never replaces or clears it,
     * and the private constructor keeps init the only place an instance is created.
     */
    private static ServiceNowSdk instance;

    /** Registered listeners; each listener is held at most once. */
    private CopyOnWriteArrayList<SyncCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Wraps the context given to the first init call. Later init calls do not rebuild it.
     */
    private AppConstants appContext;

    /** Injected initialization flag. */
    boolean initialized;

    /** Central component that owns the app-level singletons. */
    private AppComponent component;

    /** {@code SocketFactory} used by the SDK. */
    SocketFactory socketFactory;

    /** Firebase Analytics instance used for event tracking. */
    FirebaseAnalytics firebaseAnalytics;

    /** Logger registered for error reports. */
    AppLogger logger;

    /** Persistent storage. */
    Storage storage;

    /**
     * Left package-private, like the other injected fields, so ServiceNowSdkInjector in the same
     * package can assign it. Each stays null until the component graph has injected this instance.
     */
    SessionManager sessionManager;

    DataStore dataStore;

    /** Logger registered for error reports. */
    CrashLogger reporter;

    /** Top-level Gson instance. */
    Gson gson;

    DatabaseBuilder connectivityMonitor;

    /** Impersonation states. */
    List<ImpersonationState> interceptors;

    /** Collection policy for photos, files, gallery, location, audio and analytics. */
    DeviceToken collectionPolicy;

    CrashReporter accountStore;

    RalmeRoKeyHasher securityPolicy;

    PropertiesProvider userProperties;

    /** Tracks the startup configuration. */
    StartupTracker startupTracker;

    /** Service that fetches the pre-auth response. */
    PreAuthService preAuthService;

    Lazy<NowChatForegroundNotifier> lazyProvider;

    /**
     * Null until setCallbackHandler is called. Nothing in the injector sets it.
     */
    private GlobalSearchResultsViewModel callbackHandler;

    private TokenListener tokenListener;

    private EventHandler handler;

    String sessionId;

    /** The active per-environment state. */
    private Environment environment;

    /**
     * Private, so only init can construct. It runs before initComponents, so no injected field is
     * available here yet.
     */
    private ServiceNowSdk(Context context)
    {
        appContext = new AppConstants(context);
        y8.Bootstrap.d(context);
    }

    /**
     * Declared to throw Throwable so it can be used directly inside the lambda passed to
     * Completable.fromAction.
     */
    private void disposeEnvironment(Environment loggedOut, AuthorizationService browserService) throws Throwable {
        // A session begun meanwhile on the same environment keeps its calls.
        if (loggedOut != environment || !isAuthenticated()) {
            loggedOut.b(browserService);
        } else if (browserService != null) {
            browserService.dispose();
        }
    }

    /**
     * Builds the logout chain. When {@code isLoginExpired} is set only the listeners' completable
     * is returned; otherwise the auth manager's completables run first and the environment is
     * disposed at the end.
     */
    private CompletableSource buildLogoutChain(
            boolean isLoginExpired, Completable mfaClose, com.zennetec.sdk.auth.AuthManager authManager) throws Throwable
    {
        if (isLoginExpired) {
            return mfaClose;
        }
        // The environment logged out of, not one a new login has put in its place meanwhile; a login
        // before the chain ends gets a browser service of its own.
        Environment loggedOut = environment;
        AuthorizationService browserService = loggedOut.detachAuthorizationService();
        return authManager.e0(mfaClose).onErrorComplete()
                        .andThen(authManager.U().onErrorComplete())

                        // Dispose the environment last
                        .andThen(Completable.fromAction(() -> disposeEnvironment(loggedOut, browserService)));
    }

    /**
     * Static and throwing Throwable so it fits the success-callback lambda in logoutAndClear.
     */
    private static void logTokensRevoked() throws Throwable {
        Timber.d("Oauth tokens revoked");
    }

    /**
     * Logs out of the active environment if the user is authenticated or the environment allows it:
     * runs the logout chain asynchronously, clears the user properties and notifies the listeners
     * via {@link #onLogout}.
     */
    private void logoutAndClear(String message, boolean wasLoggedOut, String postMessageJs, String notificationId, String value)
    {
        // Both operands require a non-null environment, so environment is non-null whenever
        // hasEnvironment is true.
        boolean hasEnvironment = isAuthenticated() || (environment != null && environment.C());
        if (hasEnvironment) {
            // Captured before syncAll runs, so the chain below uses this auth manager even if
            // listener code touches the environment afterwards.
            com.zennetec.sdk.auth.AuthManager authManager = environment.i();
            // The logout flag doubles as the force flag for every listener's sync, and the merged
            // result is passed into the chain.
            Completable mfaClose = syncAll(wasLoggedOut);

            // Checked again after syncAll, which has just run listener code.
            if (environment != null) {
                Completable
                        .defer(() -> buildLogoutChain(wasLoggedOut, mfaClose, authManager))
                        .subscribe(
                                () -> logTokensRevoked(),
                                ErrorLogger::c);
                // Skipped when wasLoggedOut is true.
                if (!wasLoggedOut) authManager.T();
                // Runs whatever the value of wasLoggedOut.
                getUserProperties().J();
            }
            // The message fills the first slot of onLogout, and the postMessageJs argument fills
            // the third. With no environment and no authentication, listeners are not notified at
            // all.
            onLogout(message, wasLoggedOut, postMessageJs, notificationId, value);
        }
    }

    /** Returns the injected {@code CrashReporter}. */
    public CrashReporter getAccountStore()
    {
        return accountStore;
    }

    /** Whether photo collection is blocked by the collection policy. */
    public boolean isPhotoBlocked()
    {
        // Reads collectionPolicy with no null check. The policy must have been injected or set
        // through setCollectionPolicy before any is*Blocked method is called.
        return collectionPolicy.isPhotoCollectionBlocked();
    }

    /**
     * SDK bootstrap.
     *
     * <p>On the first call the singleton is created and its component graph is built; every call
     * then passes the given configuration to the startup tracker.</p>
     *
     * @param context  application context
     * @param filterDetailFragment host-app configuration
     */
    public static void init(Context context, FilterDetailFragment filterDetailFragment)
    {
        // Only the first call builds the component graph. Later calls keep the original context
        // and components, even if they pass a different configuration.
        if (instance == null) {
            instance = new ServiceNowSdk(context);
            instance.initComponents(context, filterDetailFragment);
        }
        // Set or update values
        instance.startupTracker.k(filterDetailFragment.a());
        // Runs on every init call, so later calls refresh these startup values without rebuilding
        // anything. It depends on startupTracker having been injected during the first call.
        instance.startupTracker.l(filterDetailFragment.f());
    }

    /**
     * Builds the secure database, push and app components and injects this instance.
     */
    private void initComponents(Context context, FilterDetailFragment filterDetailFragment)
    {
        // The configuration must supply a FirebaseApp, because it is dereferenced immediately
        // below.
        FirebaseApp firebaseApp = filterDetailFragment.d();
        // One key set is shared between the secure database and the app component, so both use the
        // same keys.
        CryptoKeys cryptoFactory = CryptoKeyFactory.b().a();
        // Built first because the app component below takes it as an input.
        RalmeRoComponent ralmeRoComponent = RalmeRoFactory.e()
                .b(context)
                .a(cryptoFactory)
                .e(firebaseApp.get(FirebaseInstanceId.class).getId())
                .c(filterDetailFragment.g())
                .d(context.getFilesDir())
                .build();

        PushConfig pushConfig = PushConfigBuilder.b().build();

        // The builder receives this instance and the secure database built above.
        // filterDetailFragment.g() goes to both builders.
        component = AppComponentBuilder
                .Z()
                .f(ralmeRoComponent)
                .a(cryptoFactory)
                .h(pushConfig)
                .b(context.getApplicationContext())
                .e(this)
                .g(filterDetailFragment.e())
                .i(filterDetailFragment.b())
                .d(filterDetailFragment.c())
                .c(filterDetailFragment.g())
                .build();
        // Injection into this instance finishes here. init reads startupTracker right after
        // initComponents returns.
        component.c( this );
    }

    /**
     * Returns the session token of the active environment, or {@code null} if no environment is active.
     */
    public String getSessionToken()
    {
        return environment != null ? environment.a.t() : null;
    }

    /**
     * Returns {@code true} if an environment is active and its auth manager reports setup as complete.
     */
    public boolean isSetupComplete()
    {
        return environment != null && environment.i().H();
    }

    /**
     * Returns the network configuration of the active environment.
     *
     * @return the network configuration, or {@code null} if no environment is active
     */
    public NetworkConfig getNetworkConfig()
    {
        return environment != null ? environment.j() : null;
    }

    /**
     * Returns whether authentication is available according to the current environment settings.
     */
    public boolean isAuthAvailable()
    {
        // Goes through the singleton rather than this. They are the same object, because init is
        // the only place an instance is created.
        return ServiceNowSdk.getInstance().getEnvironmentMode().D();
    }

    /**
     * Returns the event handler, or {@code null} if none has been set.
     */
    public EventHandler getHandler()
    {
        return handler;
    }

    /**
     * Whether analytics collection is blocked by the collection policy.
     */
    public boolean isAnalyticsBlocked()
    {
        return collectionPolicy.a();
    }

    /**
     * Returns the component of the active environment.
     *
     * @return the component, or {@code null} if no environment is active
     */
    public EnvironmentComponent getEnvironmentComponent()
    {
        if (environment != null) return environment.k();
        // The null return is logged, unlike the other environment accessors, which return null
        // silently.
        LogCollector.b("environment null in ServiceNow.getEnvironmentComponent()");
        return null;
    }

    /**
     * Returns the name of the active environment, or {@code null} if no environment is set.
     */
    public String getEnvironmentName()
    {
        return environment != null ? environment.l() : null;
    }

    /**
     * Returns the URL of the currently active environment, or {@code null} if no environment exists.
     */
    public String getEnvironmentHost()
    {
        return environment != null ? environment.m() : null;
    }

    /**
     * @return the {@code Storage} backing store singleton
     */
    public Storage getStorage()
    {
        return storage;
    }

    /** Convenience overload that logs out without a message. */
    public void logout()
    {
        // With no message and wasLoggedOut false, this takes the full logout chain, including
        // disposal of the environment.
        logoutWithFlag(null, false);
    }

    /** Returns the top-level Gson instance. */
    public Gson getGson()
    {
        return gson;
    }

    /** Convenience overload that logs out with the given message. */
    public void logoutWithMessage(String message)
    {
        logoutWithFlag(message, false);
    }

    /**
     * Retrieves the Firebase App associated with the current environment.
     *
     * @return the Firebase App, or {@code null} if no environment is active
     */
    public FirebaseApp getFirebaseApp(Application application)
    {
        return environment != null ? environment.n(application) : null;
    }

    public void logoutWithParams(String postMessageJs, String onNotification, String param)
    {
        // Always a full logout: the message is null and wasLoggedOut is false. The three strings
        // reach listeners in onLogout's last three slots.
        logoutAndClear(null, false, postMessageJs, onNotification, param);
    }

    public SessionData getSessionData()
    {
        return environment != null ? environment.y : null;
    }

    /**
     * Logs out with the given message and flag.
     */
    public void logoutWithFlag(String postMessageJs, boolean wasLoggedOut)
    {
        // The parameter named postMessageJs is passed as the message, which is the first argument
        // of onLogout. It is not passed as the postMessageJs slot.
        logoutAndClear(postMessageJs, wasLoggedOut, null, null, null);
    }

    /**
     * Returns the last sync time of the active environment, or {@code 0} if no environment is active.
     */
    public long getLastSyncTime()
    {
        // 0 is returned both when no environment is active and when the value itself is 0.
        return environment != null ? environment.i().z() : 0;
    }

    /**
     * Passes the given credentials to the auth manager of the active environment.
     */
    public void updateCredentials(String credentials)
    {
        // Without an active environment the credentials are dropped with no error.
        if (environment != null)
            environment.i().V(credentials).subscribe();
    }

    /**
     * @return the notifier, or {@code null} if no environment is active
     */
    public Notifier getNotifier()
    {
        return environment != null ? environment.C : null;
    }

    /**
     * Fetches a fresh token.
     *
     * @return an observable that emits the token, or fails if no environment is active
     */
    public Single<String> fetchToken()
    {
        // Unlike most accessors here, a missing environment yields a failing observable rather
        // than null.
        return environment != null ? environment.i().W() : Single.error(new Throwable("No environment!"));
    }

    /**
     * @return the {@code PushManager}, or {@code null} if no environment is active
     */
    public PushManager getPushManager()
    {
        return environment != null ? environment.o() : null;
    }

    /**
     * Resets the session of the active environment, if any.
     */
    public void resetSession()
    {
        if (environment != null)
            environment.i().b0();
    }

    /**
     * Returns the lazily provided {@code NowChatForegroundNotifier}.
     */
    public NowChatForegroundNotifier getLazyComponent()
    {
        // Needs lazyProvider to have been injected. Calling it earlier throws
        // NullPointerException.
        return lazyProvider.get();
    }

    /**
     * Replaces the callback handler.
     */
    public void setCallbackHandler(GlobalSearchResultsViewModel callback) {
        this.callbackHandler = callback;
    }

    /**
     * @return the {@code OfflineManager}, or {@code null} if no environment is active
     */
    public OfflineManager getOfflineManager()
    {
        return environment != null ? environment.p() : null;
    }

    /**
     * Replaces the event handler.
     */
    public void setHandler(EventHandler handler)
    {
        this.handler = handler;
    }

    /**
     * @return the {@code OfflineQueue}, or {@code null} if no environment is active
     */
    public OfflineQueue getOfflineQueue()
    {
        return environment != null ? environment.q() : null;
    }

    /**
     * Replaces the collection policy.
     */
    public void setCollectionPolicy(DeviceToken collectionPolicy)
    {
        this.collectionPolicy = collectionPolicy;
    }

    /**
     * @return the {@code OfflineCache}, or {@code null} if no environment is active
     */
    public OfflineCache getOfflineCache()
    {
        return environment != null ? environment.r() : null;
    }

    /**
     * Sets the NowChat theme colors of the active environment.
     *
     * @param themeColors custom color scheme
     */
    public void setThemeColors(NowChatThemeColors themeColors)
    {
        if (environment != null)
            environment.r.w(themeColors);
    }

    /**
     * Returns the network layer of the active environment, or {@code null} if no environment is active.
     */
    public NetworkLayer getNetworkLayer()
    {
        return environment != null ? environment.s() : null;
    }

    /**
     * Stores the given user preferences as a string in the active environment.
     */
    public void setUserPreferences(JsonObject preferences)
    {
        // Stored in its toString() form, not as the object.
        if (environment != null)
            environment.r.v(preferences.toString());
    }

    /**
     * @return the {@code OfflineStore}, or {@code null} if no environment is active
     */
    public OfflineStore getOfflineStore()
    {
        return environment != null ? environment.t() : null;
    }

    /**
     * Replaces the token listener.
     */
    public void setTokenListener(TokenListener listener) {
        tokenListener = listener;
    }

    /**
     * @return the {@code OfflineSync}, or {@code null} if no environment is active
     */
    public OfflineSync getOfflineSync()
    {
        return environment != null ? environment.u() : null;
    }

    /**
     * Sets the offline mode of the active environment, if any.
     */
    public void setOfflineMode(boolean offlineMode)
    {
        // changeEnvironment makes the same call with its isLoggedOut argument right after building
        // a new environment.
        if (environment != null) environment.E(offlineMode);
    }

    /**
     * @return the injected {@code SessionManager}
     */
    public SessionManager getSessionManager()
    {
        return sessionManager;
    }

    /**
     * @return the {@code PushRegistrationManager}, or {@code null} if no environment is active
     */
    public PushRegistrationManager getSyncScheduler()
    {
        return environment != null ? environment.v() : null;
    }

    // ---- Session accessors ----

    /**
     * @return the {@code NowPushService}, or {@code null} if no environment is active
     */
    public NowPushService getAnalyticsTracker()
    {
        return environment != null ? environment.w() : null;
    }

    /** Returns the user name, or {@code null} if no environment is active. */
    public String getUserName()
    {
        return environment != null ? environment.i().B() : null;
    }

    /**
     * Forwards the state change to all listeners.
     */
    @Override
    public void onStateChanged(boolean isOffline)
    {
        // The copy-on-write list iterates over a snapshot. Listeners added or removed during
        // dispatch are not seen in this pass and cause no ConcurrentModificationException.
        // Delivery follows registration order.
        for (NetworkStateListener listener : listeners)
            listener.onStateChanged(isOffline);
    }

    /**
     * @return the {@code ServerPropertiesApi}, or {@code null} if no environment is active
     */
    public ServerPropertiesApi getDataManager()
    {
        return environment != null ? environment.x() : null;
    }

    /**
     * Forwards the reset to all listeners.
     */
    @Override
    public void onReset()
    {
        for (ResetListener listener : listeners)
            listener.onReset();
    }

    /**
     * @return the {@code Utils} instance, or {@code null} if no environment is active
     */
    public com.zennetec.sdk.utils.Utils getUtils()
    {
        return environment != null ? environment.y() : null;
    }

    /**
     * Merges the sync completables of all listeners.
     */
    @Override
    public Completable syncAll(boolean force)
    {
        // Sized from the current listener count. With no listeners, an empty list is passed to
        // Completable.merge.
        List<Completable> completables = new ArrayList<>(listeners.size());
        for (SessionListener listener : listeners)
        {
            completables.add(listener.syncAll(force));
        }

        return Completable.merge(completables);
    }

    /**
     * @return the {@code ChartAxisUtils}, or {@code null} if no environment is active
     */
    public ChartAxisUtils getLocalizer()
    {
        return environment != null ? environment.A : component.getSecureStorage();
    }

    /**
     * Forwards the session end to all listeners.
     */
    @Override
    public void onSessionEnd()
    {
        for (SessionListener listener : listeners)
            listener.onSessionEnd();
    }

    /**
     * @return the {@code NotificationRouter}, or {@code null} if no environment is active
     */
    public NotificationRouter getNotificationRouter()
    {
        return environment != null ? environment.B : null;
    }

    /**
     * Forwards the start event to all listeners.
     */
    @Override
    public void onStart()
    {
        for (LifecycleListener listener : listeners)
            listener.onStart();
    }

    /** Tells the listeners that a user has just signed in and that the session has started. */
    @Override
    public void onLoginCompleted()
    {
        for (SyncCallback listener : listeners)
            listener.onLoginCompleted();
    }

    @Override
    public void onSessionStarted()
    {
        for (SyncCallback listener : listeners)
            listener.onSessionStarted();
    }

    /**
     * Returns the app component.
     */
    public AppComponent getAppComponent()
    {
        return component;
    }

    /**
     * Offers the deep link to the listeners; returns {@code true} as soon as one handles it.
     */
    @Override
    public boolean onDeepLink(Uri url, Context context)
    {
        // Listeners are offered the link in registration order, and the first one returning true
        // stops the loop. Later listeners never see that link.
        for (DeepLinkHandler handler : listeners)
        {
            if (handler.onDeepLink(url, context))
                return true;
        }

        // Also the result when no listener is registered.
        return false;
    }

    /**
     * @return the {@code ServerPropertiesStore}, or {@code null} if no environment is active
     */
    public ServerPropertiesStore getPreferences()
    {
        return environment != null ? environment.z() : null;
    }

    /**
     * Dispatches the logout to all listeners.
     */
    @Override
    public void onLogout(String message, boolean wasLoggedOut, String postMessageJs, String notificationId, String value)
    {
        // Arguments are passed through positionally and unchanged, so each listener gets the same
        // mapping that logoutAndClear chose.
        for (SessionListener listener : listeners)
            listener.onLogout(message, wasLoggedOut, postMessageJs, notificationId, value);
    }

    /**
     * Returns the injected {@code SocketFactory}.
     */
    public SocketFactory getSocketFactory()
    {
        return socketFactory;
    }

    /**
     * Returns the session request of the active environment, or {@code null} if no environment is active.
     */
    public StartSessionRequest getSessionRequest()
    {
        return environment != null ? environment.r.r() : null;
    }

    /**
     * Keeps the chat session the instance started for a chat action (its id, channel and
     * conversation), for the chat screen that opens next.
     */
    public void handleChatSessionResponse(JsonObject session)
    {
        if (environment != null)
            environment.r.s(session);
    }

    /**
     * Returns the chat session last started in the active environment, or {@code null}.
     */
    public JsonObject getChatSession()
    {
        return environment != null ? environment.r.t() : null;
    }

    /**
     * Fetches the pre-auth response; errors are logged.
     *
     * @return an observable that emits {@link PreAuthResponse}
     */
    public Single<PreAuthResponse> fetchPreAuth(String cookies)
    {
        // Needs preAuthService to have been injected before the first call.
        return preAuthService.a(cookies).doOnError(Timber::e);
    }

    /**
     * Returns the token listener, or {@code null} if no listener has been registered.
     */
    public TokenListener getTokenListener()
    {
        return tokenListener;
    }

    /**
     * Returns {@code true} if an environment is active and its auth manager reports an authenticated user.
     */
    public boolean isAuthenticated()
    {
        // logoutAndClear relies on this returning false whenever environment is null.
        return environment != null && environment.i().l();
    }

    /** Returns the injected session ID. */
    public String getSessionId()
    {
        return sessionId;
    }


    /**
     * Registers a listener to receive network and session lifecycle events.
     * A listener that is already registered is not added again.
     *
     * @param listener the listener to add
     */
    public void addListener(SyncCallback listener)
    {
        // Duplicates are detected with equals(), so two distinct but equal listener objects count
        // as one.
        listeners.addIfAbsent(listener);
    }

    // ---- Environment management ----

    /**
     * @return the injected properties provider
     */
    public PropertiesProvider getUserProperties()
    {
        return userProperties;
    }

    /**
     * Switches to the environment at the given URL, disposing the current one, and notifies the
     * listeners of the new state. Nothing changes for an empty URL or for the current environment.
     */
    public void changeEnvironment(String environmentUrl, String clientId, EnvironmentSettings environmentSettings, boolean isLoggedOut, boolean isHideHome)
    {
        Timber.d("Trying to change environment %s", environmentUrl);
        // Logs whether an environment already existed, before any change is made.
        LogCollector.b(String.format("Trying to change environment. environment %s currently null", environment == null ? "is" : "is not"));
        if (!TextUtils.isEmpty(environmentUrl)) {
            if (environmentUrl.endsWith("/"))
            {
                environmentUrl = environmentUrl.substring(0, environmentUrl.length() - 1);
            }
            // The current environment is kept only when URL, clientId and settings all match.
            // Settings match only when they are the same object (==), so an equal but separate
            // EnvironmentSettings forces a rebuild.
            if (environment != null) {
                // If it's the same environment, do nothing, unless the client ID or settings differ
                if (TextUtils.equals(environment.m(), environmentUrl)
                        && TextUtils.equals(environment.l(), clientId)
                        && environment.e() == environmentSettings) {
                    // Returning here skips the offline notification, so listeners hear nothing.
                    LogCollector.b("Environment not changed--already current environment");
                    return;
                }

                //Dispose current environment objects
                environment.a();
            }

            // The old environment has already been disposed. The new one shares the app-level
            // component built in initComponents.
            environment = new Environment( component, environmentUrl, clientId, environmentSettings, isHideHome );
            LogCollector.b("Environment successfully changed");
            // Applied after construction and before listeners are notified.
            environment.E(isLoggedOut);
            Timber.d("Environment successfully changed to %s", environmentUrl);
            // Listeners get the offline flag computed from the new environment.
            onStateChanged( isOfflineAllowed() );
        } else {
            // TextUtils.isEmpty treats null as empty, so a null URL also leaves the current
            // environment untouched.
            LogCollector.b("Did not change environment because of empty URL");
        }
    }

    public DynamicMenuNavigator getSettings() {
        return environment != null ? environment.r : null;
    }

    /**
     * Logs out if the active environment has the given URL.
     *
     * @param environmentUrl the environment URL to match
     */
    public void logoutIfEnvironment(String environmentUrl)
    {
        // Compares against the stored URL, which has had one trailing slash removed. An argument
        // that still ends in a slash therefore does not match.
        if (environment != null && environment.m().equals(environmentUrl))
            logout();
    }

    /**
     * Fetches the user name of the active environment, or returns {@code null} if no environment is active.
     */
    public Single<String> fetchUserName()
    {
        // Unlike fetchToken, this returns null rather than a failing observable when no
        // environment is active.
        return environment != null ? environment.i().o() : null;
    }

    public void reportErrors() {
        // Logger comes first and reporter second. Either may be null if injection has not happened
        // yet.
        List reportables = new ArrayList<>();
        reportables.add(logger);
        reportables.add(reporter);

        LogCollector.a(reportables);
    }

    /**
     * Returns the event log for the current environment
     *
     * @return the {@code EventLog}, or {@code null} if no environment is active
     */
    public EventLog getEventLog()
    {
        return environment != null ? environment.c() : null;
    }

    /**
     * @return the {@code AnalyticsTrackingHelper}, or {@code null} if no environment is active
     */
    public AnalyticsTrackingHelper getTelemetry()
    {
        return environment != null ? environment.d() : null;
    }

    /**
     * Returns the callback handler, or {@code null} if none has been set.
     */
    public GlobalSearchResultsViewModel getCallbackHandler()
    {
        return callbackHandler;
    }

    /**
     * Returns {@code true} if an environment is active and its auth manager allows offline use.
     */
    public boolean isOfflineAllowed()
    {
        return environment != null && environment.i().G();
    }

    /**
     * Returns the settings of the active environment, or the default settings if there are none.
     */
    public EnvironmentSettings getEnvironmentMode()
    {
        // The defaults are used both when no environment is active and when the active one holds
        // null settings.
        return environment != null && environment.e() != null ? environment.e() : EnvironmentSettings.defaultSettings();
    }

    public boolean isTokenValid()
    {
        return environment != null && environment.B();
    }

    /**
     * Whether file collection is blocked by the collection policy.
     */
    public boolean isFileBlocked()
    {
        return collectionPolicy.isFileCollectionBlocked();
    }

    /**
     * @return the {@code AnalyticsTracker}, or {@code null} if no environment is active
     */
    public AnalyticsTracker getAnalyticsEvents()
    {
        return environment != null ? environment.f() : null;
    }

    /**
     * Whether gallery collection is blocked by the collection policy.
     */
    public boolean isGalleryBlocked()
    {
        return collectionPolicy.isGalleryCollectionBlocked();
    }

    public AnalyticsConfig getAnalyticsConfig()
    {
        return environment != null ? environment.g() : null;
    }

    /**
     * @return the security helper, or {@code null} if no environment is active
     */
    public SecurityHelper getSecurityHelper()
    {
        return environment != null ? environment.h() : null;
    }

    /**
     * Returns the injected initialization flag.
     */
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Returns the injected {@code ConnectivityMonitor}.
     */
    public DatabaseBuilder getConnectivityMonitor()
    {
        return connectivityMonitor;
    }

    public boolean isSecureStorageReady()
    {
        // Requires securityPolicy to have been injected, because there is no null check.
        return securityPolicy.hasDbKey();
    }

    /**
     * @return the injected impersonation states
     */
    public List<ImpersonationState> getInterceptors()
    {
        return interceptors;
    }

    /**
     * Whether location collection is blocked by the collection policy.
     */
    public boolean isLocationBlocked()
    {
        return collectionPolicy.isLocationCollectionBlocked();
    }

    public AppConstants getAppContext() {
        return appContext;
    }

    public boolean isCredentialsSaved()
    {
        return environment != null && environment.D();
    }

    public CookieManager getCookieManager() {
        return environment != null ? environment.t : null;
    }

    /** Whether audio recording is blocked by the collection policy. */
    public boolean isAudioBlocked()
    {
        return collectionPolicy.b();
    }

    /** Always {@code false} in this build. */
    public static boolean isTestBuild()
    {
        // A compile-time constant, so code guarded by it never runs in this build.
        return false;
    }

}

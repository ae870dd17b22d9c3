package com.zennetec.sdk;

import android.app.Application;
import android.content.Context;
import ae.SecurityHelper;
import app.common.HostExtractor;
import app.common.Sha256Hasher;
import be.NetworkConfig;
import cf.Notifier;
import com.google.firebase.FirebaseApp;
import com.zennetec.sdk.analytics.AnalyticsConfig;
import com.zennetec.sdk.analytics.AnalyticsRepository;
import com.zennetec.sdk.analytics.AnalyticsServiceFactory;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.analytics.ChartTextFormatter;
import com.zennetec.sdk.analytics.EventQueue;
import com.zennetec.sdk.analytics.EventRecorder;
import com.zennetec.sdk.auth.AuthController;
import com.zennetec.sdk.auth.AuthManager;
import com.zennetec.sdk.auth.HttpConnectionBuilder;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineManager;
import com.zennetec.sdk.offline.OfflineQueue;
import com.zennetec.sdk.offline.OfflineStore;
import com.zennetec.sdk.offline.OfflineSync;
import com.zennetec.sdk.properties.PropertiesSettings;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.push.PushManager;
import com.zennetec.sdk.utils.Utils;
import df.EventLog;
import ef.ChartAxisUtils;
import ef.NotificationRouter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.net.CookieManager;
import java.net.CookiePolicy;
import je.AppComponent;
import je.EnvironmentComponent;
import ke.SessionData;
import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import re.NetworkLayer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import we.PushRegistrationManager;
import yd.NowPushService;

/**
 * Everything the SDK holds for one instance: its URL and name, the sign-in state, the REST client
 * and the services bound to it. ServiceNowSdk.changeEnvironment makes a new one per instance.
 */
final class Environment {
  final AuthManager a;
  final DynamicMenuNavigator r = new DynamicMenuNavigator();
  final CookieManager t = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
  final SessionData y;
  final ChartAxisUtils A;
  final NotificationRouter B = new NotificationRouter();
  final Notifier C = new Notifier();

  private final String url;
  private final String name;
  private final EnvironmentSettings settings;
  private final boolean hideHome;
  private final dagger.Lazy<AuthorizationService> authService;
  private final OkHttpClient client;
  private final ServerPropertiesApi api;
  private final ServerPropertiesStore propertiesStore;
  private final EnvironmentComponent component;
  private final AnalyticsTracker analyticsTracker;
  private final NetworkConfig networkConfig = new NetworkConfig();
  private final PushManager pushManager = new PushManager();
  private final OfflineManager offlineManager = new OfflineManager();
  private final OfflineQueue offlineQueue = new OfflineQueue();
  private final OfflineCache offlineCache = new OfflineCache();
  private final OfflineStore offlineStore = new OfflineStore();
  private final OfflineSync offlineSync = new OfflineSync();
  private final NetworkLayer networkLayer = new NetworkLayer();
  private final PushRegistrationManager pushRegistrationManager = new PushRegistrationManager();
  private final NowPushService nowPushService = new NowPushService();
  private final Utils utils = new Utils();
  private final EventLog eventLog = new EventLog();
  private final AnalyticsTrackingHelper trackingHelper = new AnalyticsTrackingHelper();
  private final AnalyticsConfig analyticsConfig = new AnalyticsConfig();
  private final SecurityHelper securityHelper = new SecurityHelper();
  private boolean offlineMode;
  private AuthorizationService authorizationService;
  private final Context context;
  /** The access token of the last session the instance ended, so the user is logged out once a session. */
  private final java.util.concurrent.atomic.AtomicReference<String> sessionEnded = new java.util.concurrent.atomic.AtomicReference<>();

  Environment(AppComponent appComponent, String url, String name, EnvironmentSettings settings, boolean hideHome) {
    this.url = url;
    this.name = name;
    this.settings = settings;
    this.hideHome = hideHome;
    Context context = appComponent.getContext();
    this.context = context;
    this.y = new SessionData(context, url);
    this.A = appComponent.getSecureStorage();
    // Built on first use, and again after a logout disposed it: AppAuth looks for a browser when the
    // service is made.
    this.authService = () -> {
      synchronized (this) {
        if (authorizationService == null) {
          authorizationService = new AuthorizationService(context,
              new AppAuthConfiguration.Builder().setConnectionBuilder(new HttpConnectionBuilder()).build());
        }
        return authorizationService;
      }
    };
    // Its own dispatcher, so disposing this environment cancels only its own calls.
    OkHttpClient.Builder clientBuilder = appComponent.getHttpClient().newBuilder()
        .dispatcher(new okhttp3.Dispatcher())
        .cookieJar(new JavaNetCookieJar(t))
        .addInterceptor(this::authorize);
    for (okhttp3.Interceptor interceptor : appComponent.getSdk().getInterceptors()) {
      clientBuilder.addInterceptor(interceptor);
    }
    this.client = clientBuilder.build();
    this.api = new Retrofit.Builder()
        .baseUrl(url + "/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(appComponent.getGson()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(ServerPropertiesApi.class);
    this.propertiesStore = new ServerPropertiesStore(api);
    this.a = new AuthManager(url, y, api, authService, t, propertiesStore);
    ServiceNowSdk sdk = appComponent.getSdk();
    this.component = new EnvironmentComponent(new AuthController(url, authService, a), sdk,
        appComponent.getIntentHandler());
    this.analyticsTracker = AnalyticsServiceFactory.newInstance(new ChartTextFormatter(), new AnalyticsRepository(),
        new com.zennetec.sdk.analytics.SessionManager(), new EventRecorder(), new EventQueue(),
        sdk.getUserProperties(), sdk, new HostExtractor(sdk.getAppContext()), new PropertiesSettings(),
        new Sha256Hasher());
  }

  /**
   * Sends the user's access token with each call, refreshing it first when it has expired. When the
   * instance refuses the token all the same, it has ended the session (the token expired or was
   * revoked there), and the user is logged out with the reason.
   */
  private okhttp3.Response authorize(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
    String token = a.t();
    if (token != null && !a.isTokenValid()) {
      token = a.W().onErrorReturnItem("").blockingGet();
    }
    okhttp3.Response response = chain.proceed(withToken(chain.request(), token));
    // A token already replaced or dropped (the user logged out meanwhile) ends nothing.
    if (response.code() != 401 || token == null || token.isEmpty() || !token.equals(a.t())) {
      return response;
    }
    if (!token.equals(sessionEnded.getAndSet(token))) {
      String message = context.getString(com.zennetec.support.R.string.session_ended_message);
      new android.os.Handler(android.os.Looper.getMainLooper())
          .post(() -> ServiceNowSdk.getInstance().logoutWithMessage(message));
    }
    return response;
  }

  private static okhttp3.Request withToken(okhttp3.Request request, String token) {
    return token == null || token.isEmpty() ? request
        : request.newBuilder().header("Authorization", "Bearer " + token).build();
  }

  /** Releases what the environment holds open: pending calls and the browser connection. */
  void a() {
    client.dispatcher().cancelAll();
    synchronized (this) {
      if (authorizationService != null) {
        authorizationService.dispose();
        authorizationService = null;
      }
    }
  }

  /** Takes the browser service out, for the logout to dispose when it ends. */
  AuthorizationService detachAuthorizationService() {
    synchronized (this) {
      AuthorizationService detached = authorizationService;
      authorizationService = null;
      return detached;
    }
  }

  /**
   * Ends a logout: the calls still pending are cancelled, unless a login begun since has made a browser
   * service of its own, and the browser service taken out at its start is disposed.
   */
  void b(AuthorizationService browserService) {
    synchronized (this) {
      if (authorizationService == null) {
        client.dispatcher().cancelAll();
      }
    }
    if (browserService != null) {
      browserService.dispose();
    }
  }

  EventLog c() {
    return eventLog;
  }

  AnalyticsTrackingHelper d() {
    return trackingHelper;
  }

  EnvironmentSettings e() {
    return settings;
  }

  AnalyticsTracker f() {
    return analyticsTracker;
  }

  AnalyticsConfig g() {
    return analyticsConfig;
  }

  SecurityHelper h() {
    return securityHelper;
  }

  AuthManager i() {
    return a;
  }

  NetworkConfig j() {
    return networkConfig;
  }

  EnvironmentComponent k() {
    return component;
  }

  String l() {
    return name;
  }

  String m() {
    return url;
  }

  FirebaseApp n(Application application) {
    return FirebaseApp.getApps(application).isEmpty() ? null : FirebaseApp.getInstance();
  }

  PushManager o() {
    return pushManager;
  }

  OfflineManager p() {
    return offlineManager;
  }

  OfflineQueue q() {
    return offlineQueue;
  }

  OfflineCache r() {
    return offlineCache;
  }

  NetworkLayer s() {
    return networkLayer;
  }

  OfflineStore t() {
    return offlineStore;
  }

  OfflineSync u() {
    return offlineSync;
  }

  PushRegistrationManager v() {
    return pushRegistrationManager;
  }

  NowPushService w() {
    return nowPushService;
  }

  ServerPropertiesApi x() {
    return api;
  }

  Utils y() {
    return utils;
  }

  ServerPropertiesStore z() {
    return propertiesStore;
  }

  /** Whether the access token is still fresh. */
  boolean B() {
    return a.isTokenValid();
  }

  /**
   * Whether there is a signed-in session to log out of: its access token, or its refresh token where the
   * instance refused a refresh (AppAuth then hides the access token).
   */
  boolean C() {
    return a.t() != null || a.hasSavedCredentials();
  }

  /** Whether a refresh token is kept for this environment. */
  boolean D() {
    return a.hasSavedCredentials();
  }

  void E(boolean offlineMode) {
    this.offlineMode = offlineMode;
  }
}

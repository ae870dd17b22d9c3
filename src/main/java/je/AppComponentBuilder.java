/*
 * Assembles the SDK's application graph from inputs set on a builder. Z() starts a builder, each
 * one-letter setter stores one input and returns the builder for chaining, and build() hands the
 * builder to the private implementation, which reads the inputs when asked. The implementation
 * makes one Gson and one OkHttpClient when it is built and shares them with everything it hands
 * out, and c() pushes them and fresh helpers into the SDK facade. The network monitor and the
 * secure storage are made on first request and kept; the network component, network settings and
 * document deserializer are new on each call.
 */
package je;

import android.content.Context;
import app.auth.IntentHandler;
import app.common.AppLogger;
import app.common.CrashLogger;
import app.common.DataStore;
import app.crash.CrashReporter;
import app.ralmero.RalmeRoComponent;
import app.runtime.UserComponent;
import af.StartupTracker;
import be.NowChatForegroundNotifier;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.ServiceNowSdkInjector;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.ui.videoplayer.SuperVideoView;
import com.zennetec.storage.Storage;
import dagger.internal.DoubleCheck;
import g9.CryptoKeys;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import okhttp3.OkHttpClient;
import pe.DeviceToken;
import xe.PreAuthService;
import yd.PushConfig;

/** Builder of the SDK's AppComponent: Z() starts one; each input has its setter; build() makes the graph. */
public final class AppComponentBuilder {
  /**
   * c() reads this for the connectivity monitor, the session manager and the security policy, so
   * it must be set before c() runs.
   */
  private RalmeRoComponent ralmeRoComponent;
  private CryptoKeys cryptoKeys;
  private PushConfig pushConfig;
  /**
   * Backs getContext, the network settings, the SDK storage, the network monitor and the secure
   * storage.
   */
  private Context context;
  private ServiceNowSdk sdk;
  private UserComponent userComponent;
  private IntentHandler intentHandler;
  private FirebaseAnalytics firebaseAnalytics;
  private CrashReporter crashReporter;

  private AppComponentBuilder() {
  }

  public static AppComponentBuilder Z() {
    return new AppComponentBuilder();
  }

  public AppComponentBuilder f(RalmeRoComponent ralmeRoComponent) {
    this.ralmeRoComponent = ralmeRoComponent;
    return this;
  }

  public AppComponentBuilder a(CryptoKeys cryptoKeys) {
    this.cryptoKeys = cryptoKeys;
    return this;
  }

  public AppComponentBuilder h(PushConfig pushConfig) {
    this.pushConfig = pushConfig;
    return this;
  }

  public AppComponentBuilder b(Context context) {
    this.context = context;
    return this;
  }

  public AppComponentBuilder e(ServiceNowSdk sdk) {
    this.sdk = sdk;
    return this;
  }

  public AppComponentBuilder g(UserComponent userComponent) {
    this.userComponent = userComponent;
    return this;
  }

  public AppComponentBuilder i(IntentHandler intentHandler) {
    this.intentHandler = intentHandler;
    return this;
  }

  public AppComponentBuilder d(FirebaseAnalytics firebaseAnalytics) {
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  public AppComponentBuilder c(CrashReporter crashReporter) {
    this.crashReporter = crashReporter;
    return this;
  }

  public AppComponent build() {
    // The builder itself is kept, not copied, so a setter called after build() still changes what
    // the component returns.
    return new AppComponentImpl(this);
  }

  private static final class AppComponentImpl implements AppComponent {
    /**
     * Serves as both the connect timeout and the read timeout of the shared client.
     */
    private static final long TIMEOUT_SECONDS = 30;

    private final AppComponentBuilder inputs;
    // Reads the instance's polymorphic models (templates, cells, actions, tabs, reports) as their own types.
    private final Gson gson = com.zennetec.sdk.rest.models.application.report.documents.DocumentGson.create(new Gson());
    private final OkHttpClient httpClient;

    AppComponentImpl(AppComponentBuilder inputs) {
      this.inputs = inputs;
      // Built once per component; getHttpClient, the network component, the SDK's socket factory
      // and the pre-auth service all share this client.
      this.httpClient = new OkHttpClient.Builder()
          .socketFactory(SocketFactory.getDefault())
          .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
          .build();
    }

    @Override
    public void c(ServiceNowSdk instance) {
      // Each call builds new helpers and a new session id, so calling c() twice on one facade
      // replaces what the first call set.
      ServiceNowSdkInjector.setConnectivityMonitor(instance, inputs.ralmeRoComponent.getDatabaseBuilder());
      ServiceNowSdkInjector.setInterceptors(instance, Collections.emptyList());
      ServiceNowSdkInjector.setAccountStore(instance, new h9.CrashReporter());
      ServiceNowSdkInjector.setReporter(instance, new CrashLogger(inputs.crashReporter));
      ServiceNowSdkInjector.setDataStore(instance, new DataStore());
      ServiceNowSdkInjector.setStorage(instance, new Storage(inputs.context));
      ServiceNowSdkInjector.setFirebaseAnalytics(instance, inputs.firebaseAnalytics);
      ServiceNowSdkInjector.setGson(instance, gson);
      ServiceNowSdkInjector.setInitialized(instance, true);
      ServiceNowSdkInjector.setCollectionPolicy(instance, DeviceToken.ALLOW_ALL);
      ServiceNowSdkInjector.setStartupTracker(instance, new StartupTracker());
      ServiceNowSdkInjector.setLazyProvider(instance, DoubleCheck.lazy(NowChatForegroundNotifier::new));
      ServiceNowSdkInjector.setSessionManager(instance, inputs.ralmeRoComponent.getSessionManager());
      ServiceNowSdkInjector.setSecurityPolicy(instance, inputs.ralmeRoComponent.getKeyHasher());
      ServiceNowSdkInjector.setSocketFactory(instance, httpClient.socketFactory());
      ServiceNowSdkInjector.setLogger(instance, new AppLogger());
      // A random UUID, so each injection starts the facade under a new session id.
      ServiceNowSdkInjector.setSessionId(instance, UUID.randomUUID().toString());
      ServiceNowSdkInjector.setUserProperties(instance, new PropertiesProvider());
      ServiceNowSdkInjector.setPreAuthService(instance, new PreAuthService(httpClient, gson));
    }

    @Override
    public Context getContext() {
      return inputs.context;
    }

    @Override
    public Gson getGson() {
      return gson;
    }

    @Override
    public OkHttpClient getHttpClient() {
      return httpClient;
    }

    @Override
    public NetworkComponent getNetworkComponent() {
      // Each call makes a new wrapper, but all of them wrap the same shared client.
      return new NetworkComponent(new network.HttpClient(httpClient));
    }

    @Override
    public com.bumptech.glide.request.RequestOptions getGlideOptions() {
      return new com.bumptech.glide.request.RequestOptions();
    }

    @Override
    public IntentHandler getIntentHandler() {
      return inputs.intentHandler;
    }

    @Override
    public ServiceNowSdk getSdk() {
      return inputs.sdk;
    }

    @Override
    public void inject(SuperVideoView view) {
      // SuperVideoView declares no injected fields.
    }

    @Override
    public NetworkSettings getSettings() {
      // Each call makes a new instance, and each instance reads the connection state when asked.
      return new NetworkSettings(inputs.context);
    }

    /**
     * Null until first requested; it is guarded by the same lock as its getter.
     */
    private app.common.NetworkMonitor networkMonitor;

    @Override
    public com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer getDocumentDeserializer() {
      return new com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer(gson);
    }

    /** Made on first use; it keeps listening to the connections from then on. */
    @Override
    public synchronized app.common.NetworkMonitor getNetworkMonitor() {
      if (networkMonitor == null) {
        // The connectivity service is looked up from the builder's context, so the context must be
        // set before the first request.
        networkMonitor = app.common.ConnectivityHelperFactory.newInstance((android.net.ConnectivityManager)
            inputs.context.getSystemService(Context.CONNECTIVITY_SERVICE));
      }
      return networkMonitor;
    }

    private ef.ChartAxisUtils secureStorage;

    @Override
    public synchronized ef.ChartAxisUtils getSecureStorage() {
      if (secureStorage == null) {
        // Follows the same lazy pattern as the network monitor; the getter is synchronized, so
        // concurrent first calls share one instance.
        secureStorage = new ef.ChartAxisUtils(inputs.context);
      }
      return secureStorage;
    }
  }
}

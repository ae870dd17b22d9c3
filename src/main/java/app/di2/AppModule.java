/*
 * Supplies app-level objects for Dagger, mostly by delegation. Many methods return a getter of
 * ServiceNowSdk, others fetch Android system services from a Context, and some build small objects
 * such as Gson, caches, handlers and the demo environment. createRuntimeComponent builds a
 * RuntimeComponent from auth config, restrictions, collection policy and Firebase setup. Several
 * provide methods then hand out parts of whichever component they are given. The generated
 * factories in this package call these methods through a static provide, and their get resolves
 * each argument from its Provider first.
 */
package app.di2;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.util.LruCache;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;
import com.zennetec.mobilesky.utils.AppVariant;
import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.BlobDatabase;
import com.zennetec.mobilesky.utils.BundleCache;
import com.zennetec.mobilesky.utils.ExecutorProvider;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.DynamicMenuNavigator;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsConfig;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.sdk.mam.ui.views.WebView;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineManager;
import com.zennetec.sdk.offline.OfflineQueue;
import com.zennetec.sdk.offline.OfflineSync;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.push.PushManager;
import com.zennetec.sdk.rest.deserializers.ActionModelDeserializer;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;
import com.zennetec.sdk.rest.serializers.ActionModelSerializer;
import com.zennetec.sdk.utils.Utils;
import com.zennetec.storage.Storage;
import com.zennetec.support.R;

import io.reactivex.rxjava3.core.Single;
import app.auth.AuthConfig;
import app.auth.AuthController;
import app.auth.CollectionPolicy;
import app.auth.DeviceInfo;
import app.auth.IntentHandler;
import app.cache.CacheManager;
import app.common.JsonAssetLoader;
import app.common.NetworkMonitor;
import be.NetworkConfig;
import be.RequestModule;
import ce.Device;
import be.NowChatForegroundNotifier;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.crash.CrashReporterFallback;
import app.crash.CrashReporterSdk;
import pe.DeviceToken;
import app.favorites.FavoritesPushSync;
import app.features.FeatureFlags;
import app.features.PerformanceTraceLogger;
import app.features.PerformanceTraceRepository;
import app.injection.FirebaseSetup;
import app.keystore.KeyStoreHelper;
import cf.Notifier;
import yd.NowPushService;
import df.EventLog;
import app.profile.Profile;
import app.profile.ProfileSource;
import we.PushRegistrationManager;
import app.runtime.ConfigComponent;
import app.runtime.NavigationConfig;
import app.runtime.RuntimeComponent;
import app.runtime.RuntimeComponentBuilder;
import app.runtime.RuntimeConfig;
import app.runtime.RuntimeFlags;
import app.runtime.UserComponent;
import ke.SessionData;
import za.RequestConfig;
import ef.ChartAxisUtils;
import ae.SecurityHelper;
import app.settings.AuthSettings;
import re.NetworkLayer;
import app.theme.ThemeColors;
import app.theme.ThemeRepository;

import java.io.File;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * Class representing container for the app-level dependencies for Dagger dependency
 * framework.
 */
public class AppModule {

    /**
     * Maximum heap in kilobytes, computed once at class load. For example, a 268435456-byte limit
     * gives 262144, and createBundleCache uses a 32nd of that, 8192 KB.
     */
    private static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);

    /**
     * Static, unlike most methods here, so callers need no module instance; a null from
     * getSystemService passes straight through the cast.
     */
    static KeyguardManager getKeyguardManager(Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Same pattern as getKeyguardManager, for the alarm service.
     */
    static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Returns the SDK's session data; getAuthModel returns the result of the same getter under
     * another name.
     */
    SessionData getCredentialsStore(ServiceNowSdk sdk) {
        return sdk.getSessionData();
    }

    /**
     * Picks the demo server from the app variant. REQUESTOR, FULFILLER and ONBOARDING each map to
     * their own host, while any other variant leaves the URL null, so the method returns null
     * instead of a model. The display name comes from the mobile_demo string resource.
     */
    static EnvironmentModel createDemoEnvironment(Resources resources) {
        EnvironmentModel model = null;
        String newUrl;

        switch (AppVariant.resolveVariant()) {
            case REQUESTOR:
                newUrl = "https://instance-two.example";
                break;
            case FULFILLER:
                newUrl = "https://instance-one.example";
                break;
            case ONBOARDING:
                newUrl = "https://instance-three.example";
                break;
            default:
                newUrl = null;
                break;
        }

        // A model is built only when a variant matched; EnvironmentModelFactory passes the
        // resulting null on without a check.
        if (newUrl != null) {
            model = new EnvironmentModel(resources.getString(R.string.mobile_demo), newUrl,
                                         "2.0.0", false, "");
        }

        return model;
    }

    /**
     * Hands out the config component held by the given RuntimeComponent, like the other provide
     * methods that take one.
     */
    ConfigComponent provideRuntimeDelegate(RuntimeComponent runtimeComponent) {
        return runtimeComponent.getConfigComponent();
    }

    /**
     * Builds a new helper from the three JCA objects supplied by the graph; this method does not
     * initialize them itself.
     */
    KeyStoreHelper createKeyStoreHelper(KeyStore keyStore, KeyGenerator keyGenerator,
                                        Cipher cipher) {
        return new KeyStoreHelper(keyStore, keyGenerator, cipher);
    }

    DynamicMenuNavigator getChatSettings(ServiceNowSdk sdk) {
        return sdk.getSettings();
    }

    /**
     * Reaches through the SDK's app component for its deserializer, so the instance is the SDK's
     * and is not built here.
     */
    FullDocumentNetworkModelJsonDeserializer getDocumentDeserializer(ServiceNowSdk sdk) {
        return sdk.getAppComponent().getDocumentDeserializer();
    }

    /**
     * Creates a new WebView bound to the given Context on every call.
     */
    WebView createWebView(Context context) {
        return new WebView(context);
    }

    /**
     * Each call returns a new Gson with an ActionModel deserializer and serializer registered.
     * This instance is separate from the SDK's Gson, which createCacheManager uses.
     */
    Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ActionModel.class, new ActionModelDeserializer())
                .registerTypeAdapter(ActionModel.class, new ActionModelSerializer())
                .create();
    }

    /**
     * Returns the process-wide CookieManager singleton, so cookies set through it are shared by
     * every WebView in the app.
     */
    CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }

    SessionData getAuthModel(ServiceNowSdk sdk) {
        return sdk.getSessionData();
    }

    Utils getUtilsModule(ServiceNowSdk sdk) {
        return sdk.getUtils();
    }

    InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Lookup order matters. The server properties store wins, and the analytics config is asked only
     * when the store is null or has no id. Null is returned when both lack one.
     */
    String resolveAnalyticsId(Provider<AnalyticsConfig> analyticsConfigProvider,
                              Provider<ServerPropertiesStore> propertiesStoreProvider) {
        AnalyticsConfig analyticsConfig;

        // Each get() runs only when reached, so the analytics config is never fetched when the store
        // already supplies an id.
        ServerPropertiesStore propertiesStore = propertiesStoreProvider.get();
        if (propertiesStore != null && propertiesStore.getAnalyticsId() != null) {
            return propertiesStore.getAnalyticsId();
        }

        analyticsConfig = analyticsConfigProvider.get();
        if (analyticsConfig != null && analyticsConfig.getAnalyticsId() != null) {
            return analyticsConfig.getAnalyticsId();
        }

        return null;
    }

    /**
     * Reads the SDK's initialized state at the moment of the call.
     */
    boolean isSdkReady(ServiceNowSdk sdk) {
        return sdk.isInitialized();
    }

    /**
     * Uses the database's store() accessor. getEnvironmentsStore reads dao() instead, and
     * EnvironmentsDaoFactory goes through that one.
     */
    EnvironmentsDao getEnvironmentsDao(EnvironmentsDatabase environmentsDatabase) {
        return environmentsDatabase.store();
    }

    IntentHandler provideIntentHandler(RuntimeComponent runtimeComponent) {
        return runtimeComponent.getIntentHandler();
    }

    /**
     * Builds a new RuntimeComponent from its four inputs on each call. provideRuntimeDelegate,
     * provideIntentHandler, provideAuthController, provideRuntimeConfig, provideUserComponent and
     * provideRuntimeFlags take their objects from a component like this one.
     */
    RuntimeComponent createRuntimeComponent(AuthConfig authConfig,
                                               RestrictionsManager restrictionsManager,
                                               CollectionPolicy collectionPolicy,
                                               FirebaseSetup firebaseSetup) {
        return RuntimeComponentBuilder.builder()
                .setAuthConfig(authConfig)
                .setCollectionPolicy(collectionPolicy)
                .setRestrictionsManager(restrictionsManager)
                .setFirebaseSetup(firebaseSetup)
                .build();
    }

    AuthController provideAuthController(RuntimeComponent component) {
        return component.getAuthController();
    }

    /**
     * Returns a DeviceToken whose six checks each call into runtimeConfig when asked. The answers
     * therefore follow the config's current state, not a copy taken here.
     */
    DeviceToken createDeviceToken(RuntimeConfig runtimeConfig) {
        return new DeviceToken() {
            @Override
            public boolean isCameraCollectionBlocked() {
                return runtimeConfig.isCameraCollectionBlocked();
            }

            @Override
            public boolean isMicrophoneCollectionBlocked() {
                return runtimeConfig.isMicrophoneCollectionBlocked();
            }

            @Override
            public boolean isFileCollectionBlocked() {
                return runtimeConfig.isFileCollectionBlocked();
            }

            @Override
            public boolean isGalleryCollectionBlocked() {
                return runtimeConfig.isGalleryCollectionBlocked();
            }

            @Override
            public boolean isLocationCollectionBlocked() {
                return runtimeConfig.isLocationCollectionBlocked();
            }

            @Override
            public boolean isPhotoCollectionBlocked() {
                return runtimeConfig.isPhotoCollectionBlocked();
            }
        };
    }

    /**
     * Returns the single shared NoopPolicy instance, which adds no members of its own.
     */
    CollectionPolicy providePolicy() {
        return NoopPolicy.INSTANCE;
    }

    RuntimeConfig provideRuntimeConfig(RuntimeComponent component) {
        return component.getRuntimeConfig();
    }

    /**
     * Creates a new Handler on each call, tied to the main looper, so anything posted to it runs
     * on the main thread.
     */
    Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Creates a new retriever on each call; the caller that receives it owns it and is responsible
     * for releasing it.
     */
    MediaMetadataRetriever createMetadataRetriever() {
        return new MediaMetadataRetriever();
    }

    Notifier getNotifier(ServiceNowSdk sdk) {
        return sdk.getNotifier();
    }

    NotificationManagerCompat createNotificationManager(Context context) {
        return NotificationManagerCompat.from(context);
    }

    /**
     * Wraps the SDK's push manager in a new FavoritesPushSync on each call; getPushService returns
     * the push manager itself.
     */
    FavoritesPushSync createPushWrapper(ServiceNowSdk sdk) {
        return new FavoritesPushSync(sdk.getPushManager());
    }

    PushManager getPushService(ServiceNowSdk sdk) {
        return sdk.getPushManager();
    }

    /**
     * Returns the SDK's getLazyComponent() result typed as NowChatForegroundNotifier;
     * SdkModelFactory null-checks it.
     */
    NowChatForegroundNotifier getChatForegroundNotifier(ServiceNowSdk sdk) {
        return sdk.getLazyComponent();
    }

    OfflineManager getOfflineManager(ServiceNowSdk sdk) {
        return sdk.getOfflineManager();
    }

    /**
     * getOfflineSync and getOfflineStatus both return sdk.getOfflineSync(); OfflineQueueFactory
     * uses this one.
     */
    OfflineSync getOfflineSync(ServiceNowSdk sdk) {
        return sdk.getOfflineSync();
    }

    /** The access token the web view sends as its bearer (the user name is no token). */
    Single<String> getTokenFlow(ServiceNowSdk sdk) {
        return sdk.fetchToken();
    }

    OfflineCache getOfflineCache(ServiceNowSdk sdk) {
        return sdk.getOfflineCache();
    }

    EventLog getEventLog(ServiceNowSdk sdk) {
        return sdk.getEventLog();
    }

    /**
     * Returns its argument unchanged, exposing the concrete object under its interface type.
     * asTraceSink, asAuthConfig and asTraceLogger work the same way.
     */
    Profile asPolicy(ProfileSource profileSource) {
        return profileSource;
    }

    NetworkLayer getNetworkLayer(ServiceNowSdk sdk) {
        return sdk.getNetworkLayer();
    }

    TraceSink asTraceSink(PerformanceTraceRepository performanceTraceRepository) {
        return performanceTraceRepository;
    }

    OfflineQueue getOfflineQueue(ServiceNowSdk sdk) {
        return sdk.getOfflineQueue();
    }

    EnvironmentSettings getEnvironmentSettings(ServiceNowSdk sdk) {
        return sdk.getEnvironmentMode();
    }

    /**
     * Same SDK getter as getOfflineSync, offered under a second method.
     */
    OfflineSync getOfflineStatus(ServiceNowSdk sdk) {
        return sdk.getOfflineSync();
    }

    UserComponent provideUserComponent(RuntimeComponent runtimeComponent) {
        return runtimeComponent.getUserComponent();
    }

    PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    AnalyticsTracker getAnalyticsTracker(ServiceNowSdk sdk) {
        return sdk.getAnalyticsEvents();
    }

    /**
     * Creates a new ParcelableCache over the given blob store, handing it the background executor
     * from ExecutorProvider.
     */
    ParcelableCache createParcelableCache(BlobCacheManager cacheManager) {
        return new ParcelableCache(cacheManager, ExecutorProvider.backgroundExecutor());
    }

    AnalyticsConfig getAnalyticsConfig(ServiceNowSdk sdk) {
        return sdk.getAnalyticsConfig();
    }

    /**
     * Each call wraps the database's blob DAO in a new BlobCacheManager; createBlobStore2 does the
     * same.
     */
    BlobCacheManager createBlobStore(BlobDatabase blobDatabase) {
        return new BlobCacheManager(blobDatabase.blobDao());
    }

    SecurityHelper getSecurityHelper(ServiceNowSdk sdk) {
        return sdk.getSecurityHelper();
    }

    LifecycleOwner getProcessLifecycleOwner() {
        return ProcessLifecycleOwner.get();
    }

    /**
     * Points at an attachments folder under the app's private files directory. new File only
     * builds the path and does not create the folder.
     */
    @SuppressLint("PlaintextFileIssue")
    File getAttachmentsDir(Context context) {
        return new File(context.getFilesDir(), "attachments");
    }

    /**
     * The SDK's sync scheduler serves as the push registration manager. When it is non-null, its
     * app name is set from the push_app_name string before it is returned; a null is returned as
     * is.
     */
    PushRegistrationManager getPushRegistrationManager(ServiceNowSdk sdk, Resources resources) {
        PushRegistrationManager pushRegistration = sdk.getSyncScheduler();

        if (pushRegistration != null) {
            pushRegistration.setAppName(resources.getString(R.string.push_app_name));
        }

        return pushRegistration;
    }

    BundleCache createBundleCache(BlobCacheManager cacheManager) {
        // Sized in kilobytes, using a 32nd of the maximum heap
        LruCache<String, Bundle> cache = new LruCache<String, Bundle>(maxCacheSize / 32) {
            @Override
            protected int sizeOf(String key, Bundle value) {
                // Weighs each entry in whole kilobytes, never below 1. A 500-byte bundle gives 500
                // / 1024 = 0, which is raised to 1, so tiny bundles still count against the limit
                // and cannot accumulate without eviction.
                return Math.max(1, BundleCache.measureBundleSize(value) / 1024);
            }
        };

        // The LruCache is the in-memory layer, handed to BundleCache together with the blob store
        // and the background executor.
        return new BundleCache(cacheManager, cache, ExecutorProvider.backgroundExecutor());
    }

    /**
     * Returns the SDK's getAnalyticsTracker() result typed as NowPushService.
     */
    NowPushService getNowPushService(ServiceNowSdk sdk) {
        return sdk.getAnalyticsTracker();
    }

    BlobCacheManager createBlobStore2(BlobDatabase blobDatabase) {
        return new BlobCacheManager(blobDatabase.blobDao());
    }

    /**
     * Takes Resources from the application context, not from an activity.
     */
    Resources getResources(Application application) {
        return application.getApplicationContext().getResources();
    }

    /**
     * Calendar.getInstance gives a new calendar set to the current time in the default zone and
     * locale, so each injection sees the time at which it was created.
     */
    Calendar getCalendar() {
        return Calendar.getInstance();
    }

    ServerPropertiesApi getRestClient(ServiceNowSdk sdk) {
        return sdk.getDataManager();
    }

    NetworkMonitor getNetworkMonitor(ServiceNowSdk sdk) {
        // Reaches through the SDK's app component, like getDocumentDeserializer.
        return sdk.getAppComponent().getNetworkMonitor();
    }

    RestrictionsManager getRestrictionsManager(Context context) {
        return (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
    }

    /**
     * Always returns the application context, so holding it does not keep an activity alive.
     */
    Context getAppContext(Application application) {
        return application.getApplicationContext();
    }

    /**
     * The JSON asset loader uses the SDK's own Gson, not the one built by createGson.
     */
    CacheManager createCacheManager(Context context, ServiceNowSdk serviceNowSdk) {
        return new CacheManager(context, new JsonAssetLoader(context, serviceNowSdk.getGson()));
    }

    // The SDK-backed reporter is always used; the fallback supplier is not consulted
    CrashReporter provideCrashReporter(
            Lazy<CrashReporterSdk> crashReporterSdkSupplier,
            Lazy<CrashReporterFallback> crashReporterFallbackSupplier
    ) {
        // Because both arguments are Lazy, only the SDK reporter is built here, and only when this
        // get() runs.
        return crashReporterSdkSupplier.get();
    }


    /**
     * getSessionToken and getSessionId are separate SDK getters; SdkTokenFactory uses
     * getSessionId.
     */
    String getSessionToken(ServiceNowSdk sdk) {
        return sdk.getSessionToken();
    }

    ChartAxisUtils getSecureStorage(ServiceNowSdk sdk) {
        return sdk.getLocalizer();
    }

    NetworkConfig getNetworkConfig(ServiceNowSdk sdk) {
        return sdk.getNetworkConfig();
    }

    /**
     * Passes the Provider itself rather than a store, so this method never resolves the server
     * properties store.
     */
    SecurityPolicy createSecurityPolicy(Provider<ServerPropertiesStore> serverPropertiesStoreProvider,
                                        Context context) {
        return new SecurityPolicy(serverPropertiesStoreProvider, context);
    }

    /**
     * Navigation bar settings: always visible, primary and secondary colors taken from the theme
     * colors, and a gray close icon from the nowchat resources.
     */
    NavigationConfig createNavigationConfig(ThemeColors themeColors) {
        return new NavigationConfig()
                .setVisible(true)
                .setPrimaryColor(themeColors.getPrimaryColor())
                .setSecondaryColor(themeColors.getSecondaryColor())
                .setCloseIcon(com.zennetec.nowchat.R.drawable.ic_close_x_gray);
    }

    ThemeColors getThemeColors(ThemeRepository themeRepository) {
        return themeRepository.getThemeColors();
    }

    boolean isEnabled(FeatureFlags featureFlags) {
        return featureFlags.isEnabled();
    }

    /**
     * Casts the Application to SkyNowApp; any other Application subclass fails here with
     * ClassCastException.
     */
    SkyNowApp getSkyNowApp(Application application) {
        return (SkyNowApp) application;
    }

    /**
     * The deep link host and scheme both come from string resources, so they follow the build's
     * resource values.
     */
    String getDeepLinkHost(Resources resources) {
        return resources.getString(R.string.deep_link_host);
    }

    /**
     * Creates a new recognizer from the context on each call; the caller that receives it owns it.
     */
    SpeechRecognizer createSpeechRecognizer(Context context) {
        return SpeechRecognizer.createSpeechRecognizer(context);
    }

    String getDeepLinkScheme(Resources resources) {
        return resources.getString(R.string.deep_linking_url_scheme);
    }

    /**
     * Returns null when the SDK has no telemetry helper. Otherwise it sets the event name to
     * mobile.android., then the lowercased variant, then .user.event, and returns the same helper.
     * If the variant prints as FULFILLER, the name is mobile.android.fulfiller.user.event.
     */
    AnalyticsTrackingHelper getAnalyticsUser(ServiceNowSdk sdk) {
        AnalyticsTrackingHelper analyticsUser = sdk.getTelemetry();
        if (analyticsUser == null) {
            return null;
        }
        analyticsUser.setEventName(
                String.format("%s%s%s", "mobile.android.",
                              AppVariant.resolveVariant().toString().toLowerCase(Locale.ROOT), ".user.event")
        );
        return analyticsUser;
    }

    RuntimeFlags provideRuntimeFlags(RuntimeComponent runtimeComponent) {
        return runtimeComponent.getRuntimeFlags();
    }

    Storage getStorage(ServiceNowSdk sdk) {
        return sdk.getStorage();
    }

    /**
     * Session id, as distinct from the session token getter; SdkTokenFactory null-checks this
     * value.
     */
    String getSessionId(ServiceNowSdk sdk) {
        return sdk.getSessionId();
    }

    /**
     * Uses the database's dao() accessor, whose result EnvironmentsDaoFactory null-checks.
     */
    EnvironmentsDao getEnvironmentsStore(EnvironmentsDatabase database) {
        return database.dao();
    }

    /**
     * The value is a fixed literal; it is not read from PackageManager at run time.
     */
    int getVersionCode() {
        return 2000020002;
    }

    /**
     * SdkStringFactory supplies this host as its String.
     */
    String getEnvironmentHost(ServiceNowSdk sdk) {
        return sdk.getEnvironmentHost();
    }

    PropertiesProvider getPropertiesStore(ServiceNowSdk sdk) {
        return sdk.getUserProperties();
    }

    AuthConfig asAuthConfig(AuthSettings settings) {
        return settings;
    }

    TraceLogger asTraceLogger(PerformanceTraceLogger performanceTraceLogger) {
        return performanceTraceLogger;
    }

    /**
     * Like the other as methods, returns its argument unchanged, here typed as RequestModule.
     */
    RequestModule asModule(RequestConfig requestConfig) {
        return requestConfig;
    }

    /**
     * Pulls the device info out of the given Device object.
     */
    DeviceInfo getDeviceInfo(Device device) {
        return device.getDeviceInfo();
    }
}

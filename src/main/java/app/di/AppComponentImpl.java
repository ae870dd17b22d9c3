/*
 * Assembles the app's object graph in one go during construction, as a web of providers: those
 * wrapped in DoubleCheck make one shared object on first use, while plain lambdas and constructor
 * references make a new object on every get. Almost everything leads back to the SDK provider, and
 * the SDK is created lazily the first time something needs it. View models are registered by class
 * in one map, which is frozen and handed to a ViewModelProvider.Factory. Activities, fragments,
 * services and a receiver are injected through a dispatcher that is rebuilt on each call and
 * routes each class to its inject method. Builder.application must be called before build.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.RestrictionsManager;
import android.content.res.Resources;
import android.webkit.CookieManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SessionLogoutHandler;
import com.zennetec.mobilesky.SkyNowApp;
import com.zennetec.mobilesky.SkyNowAppMembersInjector;
import com.zennetec.mobilesky.database.app.AppDatabase;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;
import com.zennetec.mobilesky.database.environtments.EnvironmentsDatabase;
import com.zennetec.mobilesky.location.GeolocationTrackingService;
import com.zennetec.mobilesky.location.GeolocationUploadIntentService;
import com.zennetec.mobilesky.location.LocationTracker;
import com.zennetec.mobilesky.push.OfflineBackgroundSyncService;
import com.zennetec.mobilesky.push.PushManager;
import com.zennetec.mobilesky.ui.offline.OfflineSnackbarPresenter;
import com.zennetec.mobilesky.ui.offline.OutboxSyncManager;
import com.zennetec.mobilesky.ui.offline.OutboxFragment;
import com.zennetec.mobilesky.ui.offline.OutboxViewModel;
import adapters.OutboxActionAdapter;
import com.zennetec.mobilesky.utils.NetworkHelper;
import com.zennetec.sdk.offline.OfflineRepository;
import com.zennetec.sdk.offline.SyncController;
import app.injection.sync.OfflineBackgroundSyncServiceInjector;
import offlinecontrol.OfflineController;
import offlinecontrol.SnackbarManager;
import com.zennetec.mobilesky.repository.AlpRepository;
import com.zennetec.mobilesky.repository.DocumentRepository;
import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.repository.NotificationRepository;
import com.zennetec.mobilesky.repository.NotificationRepositoryFactory;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.deeplink.DeepLinkLaunchRedirectionActivity;
import com.zennetec.mobilesky.deeplink.MobileDeepLinkActivity;
import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.SingleTabActivityInjector;
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController;
import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivity;
import com.zennetec.mobilesky.ui.pin.fragment.CreatePinActivityInjector;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivityInjector;
import com.zennetec.mobilesky.repository.TabBarRepositoryFactory;
import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView;
import com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebViewMembersInjector;
import com.zennetec.mobilesky.ui.environments.AddEnvironmentFragment;
import com.zennetec.mobilesky.ui.environments.AddEnvironmentFragmentInjector;
import com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel;
import com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModelFactory;
import com.zennetec.mobilesky.ui.environments.EditEnvironmentActivity;
import com.zennetec.mobilesky.ui.environments.EditEnvironmentActivityInjector;
import com.zennetec.mobilesky.ui.environments.EnvironmentLoginViewModel;
import com.zennetec.mobilesky.ui.environments.EnvironmentLoginViewModelFactory;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity;
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivityInjector;
import com.zennetec.mobilesky.ui.error.DetailedErrorHandler;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.ActionManagerInjector;
import com.zennetec.mobilesky.utils.AppFeedbackManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.AppPreferencesFactory;
import com.zennetec.mobilesky.utils.AppServiceFactory;
import com.zennetec.mobilesky.utils.AppVersionCacheCleaner;
import com.zennetec.mobilesky.utils.BlobCacheManager;
import com.zennetec.mobilesky.utils.BlobDatabase;
import com.zennetec.mobilesky.utils.BundleCache;
import com.zennetec.mobilesky.utils.BundledValueFactory;
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs;
import com.zennetec.mobilesky.utils.ComponentFactory;
import com.zennetec.mobilesky.utils.DeepLinkAppHandler;
import com.zennetec.mobilesky.utils.DependencyFactory;
import com.zennetec.mobilesky.utils.DeviceSecurityValidator;
import com.zennetec.mobilesky.utils.DeviceSecurityValidatorFactory;
import com.zennetec.mobilesky.utils.FirebaseTokenProvider;
import com.zennetec.mobilesky.utils.IntentAwareFactory;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.LinkAlertDialogs;
import com.zennetec.mobilesky.utils.LinkHandler;
import com.zennetec.mobilesky.utils.MobileUtils;
import com.zennetec.mobilesky.utils.ParcelableCache;
import com.zennetec.mobilesky.utils.SecurityProviderUpdater;
import com.zennetec.mobilesky.utils.ServiceFactory;
import com.zennetec.mobilesky.utils.ServiceHelper;
import com.zennetec.mobilesky.utils.SingletonProviderFactory;
import com.zennetec.nowchat.utilities.LocationUtils_Factory;
import com.zennetec.nowchat.viewmodel.ViewModelFactory_Factory;
import com.zennetec.sdk.AppConstants;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.analytics.AnalyticsConfig;
import com.zennetec.sdk.analytics.AnalyticsTracker;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;
import com.zennetec.sdk.auth.environments.EnvironmentModel;
import com.zennetec.sdk.offline.OfflineCache;
import com.zennetec.sdk.offline.OfflineClient;
import com.zennetec.sdk.offline.OfflineSdk;
import com.zennetec.sdk.offline.OfflineStore;
import com.zennetec.sdk.offline.OfflineSync;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.ServerPropertiesStore;
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer;
import com.zennetec.sdk.utils.SecurityUtils;
import com.zennetec.support.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import analytics.di.ApplicationLifecycleAnalyticsFactory;
import app.auth.AuthConfig;
import app.auth.AuthController;
import app.auth.CollectionPolicy;
import app.auth.IntentHandler;
import app.cache.CacheManager;
import app.chart.ui.LoadingStateHolder;
import app.chartreport.ChartReportRepository;
import app.chartreport.FavoritesRepository;
import app.chartreport.FirebaseDynamicLinkRepository;
import app.chartreport.ParameterDocumentViewModel;
import app.common.Clock;
import app.common.ClockFactory;
import app.common.ForcedLogoutTracker;
import app.common.HostExtractor;
import app.common.JsonAssetLoader;
import app.common.JsonAssetLoaderFactory;
import app.common.NetworkMonitor;
import app.common.SessionFactory;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.crash.CrashReporterFallback;
import app.crash.CrashReporterSdk;
import app.deeplink.ChartValueFormatter;
import app.deeplink.DeepLinkHandlerFactory;
import app.deeplink.DeepLinkLaunchRedirectionActivityMembersInjector;
import app.deeplink.DeepLinkViewModel;
import app.deeplink.DocumentHandlerFactory;
import app.deeplink.GsonSerializerFactory;
import app.deeplink.LinkRouter;
import app.deeplink.MobileDeepLinkParser;
import app.deeplink.MobileDeepLinkViewModel;
import app.deeplink.NavigationControllerFactory;
import app.deeplink.PackageManagerIntentFactory;
import app.deeplink.ResourceBackedFactory;
import app.di2.AnalyticsServiceFactory;
import app.di2.AnalyticsTrackerFactory;
import app.di2.AppDatabaseFactory;
import app.di2.AppModule;
import app.di2.BlobDatabaseFactory;
import app.di2.BlobManagerFactory;
import app.di2.BlobStoreFactory;
import app.di2.CacheDirFactory;
import app.di2.CookieManagerFactory;
import app.di2.CrashReporterFactory;
import app.di2.CrashlyticsFactory;
import app.di2.EnvironmentModelFactory;
import app.di2.EnvironmentsDaoFactory;
import app.di2.EnvironmentsDatabaseFactory;
import app.di2.FeatureFlagFactory;
import app.di2.FirebaseAnalyticsFactory;
import app.di2.FirebaseAppWithFlagFactory;
import app.di2.FirebaseModule;
import app.di2.FirebasePerformanceFactory;
import app.di2.GsonFactory;
import app.di2.LifecycleOwnerFactory;
import app.di2.LocationClientFactory;
import app.di2.AlarmIntentFactory;
import app.di2.AlarmManagerFactory;
import app.di2.GeolocationTrackingServiceSubcomponent;
import app.di2.GeolocationUploadServiceSubcomponent;
import app.di2.PendingIntentFactory;
import app.di2.TrackingClientFactory;
import app.common.AlarmScheduler;
import app.common.AlarmSchedulerFactory;
import app.di2.ManagedConfigFactory;
import app.di2.NotificationManagerFactory;
import app.di2.OfflineQueueFactory;
import app.di2.OfflineStoreFactory2;
import app.di2.PolicyFactory;
import app.di2.PropertiesFactory;
import app.di2.PushServiceFactory;
import app.di2.ReminderFactory;
import app.di2.ReportingFactory;
import app.di2.ResourceNameFactory;
import app.di2.ResourceProviderFactory;
import app.di2.ResourceStringFactory;
import app.di2.ResourceWrapperFactory;
import app.di2.ResourcesFactory;
import app.di2.RestrictionsManagerFactory;
import app.di2.RoomBuilderFactory;
import app.di2.RuntimeConfigFactory;
import app.di2.ScheduleFactory;
import app.di2.SdkConfigFactory;
import app.di2.SdkFactory;
import app.di2.SdkModelFactory;
import app.di2.SdkModule;
import app.di2.SdkStringFactory2;
import app.di2.SdkTokenFactory;
import app.di2.SecurityPolicyFactory;
import app.di2.SettingsFactory;
import app.di2.StaticProviderFactory;
import app.di2.SyncEngineFactory;
import app.di2.SyncSchedulerFactory;
import app.di2.UploadQueueFactory;
import app.di2.UserAgentFactory;
import app.di2.UtilsProviderFactory;
import app.di2.VersionFactory;
import app.di2.WebViewFactory;
import app.di3.ParameterPerformanceTracker;
import app.email.MailLauncher;
import app.error.ErrorReporter;
import app.features.FeatureFlags;
import app.features.PerformanceTraceLogger;
import app.features.PerformanceTraceRepository;
import app.impersonation.ImpersonationState;
import app.impersonate.ImpersonateMenuFragment;
import app.impersonate.ImpersonateSearchListFragment;
import app.impersonate.ImpersonateSearchListViewModel;
import app.impersonate.ImpersonateUsersRepository;
import app.impersonate.ImpersonateViewModel;
import app.favorites.NavigationViewModel;
import app.injection.AppDelegate;
import app.injection.AppSessionFactory;
import app.injection.ApplicationModuleFactory;
import app.alp.ui.AlpFragment;
import app.alp.ui.ApplicationsFragment;
import app.favorites.FavoritesFragment;
import app.favorites.FavoritesViewModel;
import app.favorites.ViewModelInjector;
import app.chartreport.EmptyStateRepository;
import app.document.ui.AbstractDocumentFragment;
import app.document.ui.ActionHandlerRegistry;
import app.link.LinkSpanFactory;
import cache.MediaCache;
import com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateFragment;
import com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateFragmentInjector;
import com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateViewModel;
import com.zennetec.mobilesky.ui.documents.templates.filters.FilterActivity;
import com.zennetec.mobilesky.ui.documents.templates.filters.FilterActivityInjector;
import com.zennetec.mobilesky.ui.documents.templates.filters.ServerFilterFragment;
import com.zennetec.mobilesky.ui.documents.templates.filters.ServerFilterFragmentInjector;
import com.zennetec.mobilesky.ui.documents.templates.filters.ServerFilterViewModel;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateFragment;
import com.zennetec.mobilesky.ui.documents.templates.list.ListTemplateViewModel;
import com.zennetec.mobilesky.ui.params.ParamsActivity;
import com.zennetec.mobilesky.ui.params.ParamsViewModel;
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper;
import extras.ExtraHelper;
import com.zennetec.mobilesky.ui.core.activity.PdfViewActivity;
import com.zennetec.mobilesky.ui.core.activity.PdfViewActivityInjector;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivityInjector;
import com.zennetec.mobilesky.utils.OfflineImageLoader;
import com.zennetec.mobilesky.ui.documents.alerts.AlertActivity;
import helpers.CellsHelper;
import media.ScrollGestureListener;
import app.document.ui.DocumentFragmentInjector;
import app.chart.ui.ChartTemplateFragment;
import app.selrevan.SelreVanFragment;
import app.selrevan.SelreVanViewModel;
import mapTemplate.MapTemplateFragment;
import mapTemplate.MapTemplateFragment_MembersInjector;
import mapTemplate.MapTemplateViewModel;
import app.document.ui.DocumentPresenter;
import attachments.AttachmentService;
import com.zennetec.mobilesky.ui.cabrillo.AttachmentViewModelInjector;
import com.zennetec.storage.FileVault;
import download.Downloader;
import events.EventBus;
import java.io.File;
import okhttp3.OkHttpClient;
import app.form.screen.FormScreenFragment;
import app.form.screen.FormScreenFragmentInjector;
import app.form.screen.FormScreenViewModel;
import app.ui.fragment.EmptyStateMembersInjector;
import emptystate.EmptyStateViewFactory;
import com.zennetec.mobilesky.ui.cabrillo.BaseAttachmentFragmentMembersInjector;
import upload.UploadHelper;
import app.injection.BaseApplicationMembersInjector;
import app.injection.FirebaseSetup;
import app.injection.HelperFactory;
import app.injection.MobileSessionFactory;
import app.injection.ToggleStateFactory;
import app.injection.sync.ChatNotificationCanceller;
import app.injection.sync.NotificationHelperFactory;
import app.ralmero.DatabaseBuilder;
import app.runtime.RuntimeComponent;
import app.runtime.RuntimeConfig;
import app.runtime.UserComponent;
import app.selrevan.ItemFeedMapper;
import app.settings.AuthSettings;
import app.theme.ThemeColors;
import app.theme.ThemeRepository;
import applink.MobileAppDeepLinkUtil;
import auth.AuthManager;
import auth.SessionCleaner;
import auth.UserPreferences;
import be.NowChatForegroundNotifier;
import browser.CustomTabsOptions;
import browser.ExternalBrowserManager;
import common.SnackbarDisplayManager;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dashboard.DynamicDashboardNotificationCenter;
import dashboard.ScriptLibraryLoader;
import ef.ChartAxisUtils;
import foreground.ForegroundActivityStateTracker;
import geolocation.GeolocationDisableTrackingAlarmManager;
import geolocation.GeolocationTrackingServiceManager;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import location.LocationUtils;
import login.SessionManager;
import notifications.NotificationHelper;
import parameterdocument.ParameterDocumentLocationPermissionHelper;
import parameterdocument.QuebecParameterTemplateModelTransformer;
import pe.DeviceToken;
import permissions.AndroidPermissionProvider;
import permissions.PermissionHelper;
import properties.PropertiesManager;
import schedule.AgentScheduleRepository;
import snackbar.SnackbarHelper;
import uirules.UiRulesRepository;
import custommap.CustomMapModalFragment;
import custommap.CustomMapViewManagerFactory;
import custommap.MapViewListenerFactory;
import we.PushRegistrationManager;

import adapter.ParameterPageAdapter;
import android.os.Handler;
import android.os.Looper;
import app.chartreport.CustomMapRepository;
import app.di3.AppMembersInjector;
import app.di3.ParameterActivityMembersInjector;
import app.di3.ParameterFactory;
import app.di3.ParameterFragment;
import app.di3.ProviderFactory;
import app.document.ui.ActionHandlerRegistry;
import attachment.ParameterAttachmentModalFragment;
import chartreport.ParameterDataRepository;
import chartreport.ParameterRepository;
import choice.ParameterChoiceModalFragment;
import com.zennetec.mobilesky.parameter.ParameterActivity;
import com.zennetec.nowchat.ui.ChatFragment;
import com.google.gson.JsonObject;
import com.zennetec.mobilesky.parameter.ParameterViewModel;
import com.zennetec.mobilesky.ui.MobileUIRulesLifecycleObserver;
import com.zennetec.mobilesky.ui.core.activity.MultiselectActivity;
import com.zennetec.mobilesky.ui.core.activity.MultiselectActivityInjector;
import com.zennetec.mobilesky.utils.DocumentKeyFactory;
import com.zennetec.mobilesky.utils.FileChooserActionFactory;
import com.zennetec.mobilesky.utils.GalleryPickerAction;
import com.zennetec.mobilesky.ui.ImageUploadActivity;
import com.zennetec.mobilesky.utils.NetworkHelper;
import com.zennetec.mobilesky.utils.RecordVideoActionFactory;
import viewmodel.ImageUploadActivityViewModel;
import com.zennetec.mobilesky.utils.TakePhotoActionFactory;
import custommap.CustomMapViewModel;
import custommap.FloorSwitcherAdapter;
import custommap.ParameterCustomMapCarouselAdapter;
import custommap.ParameterCustomMapManagerFactory;
import custommap.SelectedItemsAdapter;
import df.EventLog;
import errors.UiRulesErrorHandler;
import java.util.Calendar;
import java.util.LinkedHashMap;
import mapclient.MapRestClient;
import mapview.AppseeEventTracker;
import mapview.CustomMapZoom;
import ranking.ParameterRankingModalFragment;
import text.ParameterStringModalFragment;
import ui.referencelist.MultiSelectReferenceAdapter;
import ui.referencelist.ReferenceListFragment;
import ui.referencelist.ReferenceListHelper;
import ui.referencelist.SelectedItemsWithDisplayValueAdapter;
import ui.referencelist.SelectedItemsWithItemViewsAdapter;
import ui.referencelist.SingleSelectReferenceAdapter;
import uirules.UiRulesRunner;
import com.zennetec.cabrillo.AttachmentCabrilloPlugin;
import com.zennetec.cabrillo.CabrilloBridge;
import com.zennetec.cabrillo.CabrilloButtonIcons;
import com.zennetec.cabrillo.CabrilloHomeButtonGenerator;
import com.zennetec.cabrillo.CabrilloHomeButtonGeneratorHelper;
import com.zennetec.cabrillo.CabrilloWebViewClient;
import com.zennetec.cabrillo.CameraCabrilloPlugin;
import com.zennetec.cabrillo.FlowControlCabrilloPlugin;
import com.zennetec.cabrillo.MessageCabrilloPlugin;
import com.zennetec.cabrillo.ModalCabrilloPlugin;
import com.zennetec.cabrillo.NavigationCabrilloPlugin;
import com.zennetec.cabrillo.ViewLayoutCabrilloPlugin;
import com.zennetec.mobilesky.ui.cabrillo.CabrilloFragmentMembersInjector;
import com.zennetec.mobilesky.ui.cabrillo.CabrilloWebViewFragment;
import com.zennetec.mobilesky.ui.cabrillo.WebFileChooserViewModel;
import com.zennetec.mobilesky.ui.ModalWebViewActivity;
import exporting.ExportConfig;
import intents.IntentLauncher;
import metrics.PageLoadTimer;
import app.chartreport.PushActionRepository;
import app.deeplink.DeepLinkHandlerFactory;
import app.deeplink.DeepLinkViewModel;
import app.deeplink.DocumentHandlerFactory;
import app.deeplink.NavigationControllerFactory;
import app.deeplink.SilentPushHandlerFactory;
import app.di2.SettingsFactory2;
import app.injection.sync.DismissNotificationReceiverInjector;
import app.injection.sync.NotificationAnalytics;
import app.injection.sync.NotificationChannelManager;
import app.injection.sync.PushMessagingHandler;
import app.injection.sync.PushNotificationEntityHandler;
import app.injection.sync.PushNotificationFilter;
import category.CategoryDetailFragment;
import com.zennetec.mobilesky.push.DismissNotificationReceiver;
import com.zennetec.mobilesky.push.NotificationActionService;
import com.zennetec.mobilesky.push.SkyPushMessagingService;
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity;
import com.zennetec.mobilesky.ui.notifications.NotificationsFragment;
import com.zennetec.mobilesky.utils.MobileUtils;
import com.zennetec.mobilesky.utils.NetworkHelper;
import settings.SettingsNotificationsFragment;
import settings.SettingsNotificationsFragmentViewModel;
import app.search.SearchFragmentInjector;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsFragment;
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel;
import com.zennetec.mobilesky.ui.search.GlobalSearchSuggestionsFragment;
import com.zennetec.mobilesky.ui.search.SearchFragment;
import com.zennetec.mobilesky.ui.search.autocomplete.GlobalSearchAutoCompleteFragment;
import globalsearch.GlobalSearchFragmentViewModel;
import globalsearch.SearchPaddingManager;

/**
 * The app graph, written in the shape Dagger generates: app-wide bindings are created once
 * (DoubleCheck) through the modules' and classes' factories; activities and fragments are
 * injected through dagger-android's DispatchingAndroidInjector.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * The three modules are kept because several inject methods create their factories later,
     * outside initialize.
     */
    private final AppModule appModule;

    private final FirebaseModule firebaseModule;

    private final SdkModule sdkModule;

    /**
     * The root of the graph: the application instance passed to the builder.
     */
    private Provider<Application> applicationProvider;

    private Provider<Context> contextProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider;

    private Provider<TraceSink> traceSinkProvider;

    private Provider<TraceLogger> traceLoggerProvider;

    private Provider<FeatureFlags> featureFlagsProvider;

    /**
     * Whether Firebase collects data; every Firebase service below and the authenticated web view
     * take this flag.
     */
    private Provider<Boolean> collectionEnabledProvider;

    private Provider<FirebaseApp> firebaseAppProvider;

    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    private Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

    private Provider<FirebasePerformance> firebasePerformanceProvider;

    private Provider<FirebaseSetup> firebaseSetupProvider;

    private Provider<CrashReporter> crashReporterProvider;

    private Provider<AuthConfig> authConfigProvider;

    private Provider<RestrictionsManager> restrictionsManagerProvider;

    private Provider<CollectionPolicy> collectionPolicyProvider;

    private Provider<RuntimeComponent> runtimeComponentProvider;

    private Provider<UserComponent> userComponentProvider;

    private Provider<IntentHandler> intentHandlerProvider;

    private Provider<RuntimeConfig> runtimeConfigProvider;

    private Provider<AuthController> authControllerProvider;

    private Provider<DeviceToken> deviceTokenProvider;

    /**
     * The one SDK instance; almost every other provider reaches it through this field.
     */
    private Provider<ServiceNowSdk> serviceNowSdkProvider;

    /**
     * Left uncached on purpose: screens that take this provider, rather than a store, get a new
     * lookup each time they call it.
     */
    private Provider<ServerPropertiesStore> serverPropertiesStoreProvider;

    private Provider<ServerPropertiesApi> serverPropertiesApiProvider;

    private Provider<PropertiesProvider> propertiesProvider;

    private Provider<EnvironmentSettings> environmentSettingsProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<AnalyticsTrackingHelper> analyticsTrackingHelperProvider;

    private Provider<AnalyticsConfig> analyticsConfigProvider;

    private Provider<ChartAxisUtils> chartAxisUtilsProvider;

    private Provider<ChartAccessibilityPrefs> chartAccessibilityPrefsProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<OfflineModeManager> offlineModeManagerProvider;

    private Provider<DatabaseBuilder> databaseBuilderProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<BlobDatabase> blobDatabaseProvider;

    private Provider<BlobCacheManager> blobCacheManagerProvider;

    private Provider<ParcelableCache> parcelableCacheProvider;

    private Provider<BundleCache> bundleCacheProvider;

    private Provider<EnvironmentsDatabase> environmentsDatabaseProvider;

    private Provider<EnvironmentsDao> environmentsDaoProvider;

    private Provider<EnvironmentModel> environmentModelProvider;

    private Provider<EnvironmentRepository> environmentRepositoryProvider;

    private Provider<PinManager> pinManagerProvider;

    private Provider<SecurityPolicy> securityPolicyProvider;

    private Provider<DeviceSecurityValidator> deviceSecurityValidatorProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<Gson> gsonProvider;

    private Provider<ThemeRepository> themeRepositoryProvider;

    /**
     * Read by most screens; whether the colours are cached depends on ReminderFactory, because
     * this field is not wrapped here.
     */
    private Provider<ThemeColors> themeColorsProvider;
    /**
     * The chat graph for the current chat session; null until the first chat screen is injected,
     * and replaced when the SDK's session object changes.
     */
    private NowChatComponent nowChatComponent;

    private Provider<FullDocumentNetworkModelJsonDeserializer> documentDeserializerProvider;

    private Provider<ParameterDocumentViewModel> parameterDocumentViewModelProvider;

    private Provider<ItemFeedMapper> itemFeedMapperProvider;

    /**
     * The document repository and the item mapper refer to each other; they are linked through
     * providers, so neither needs the other at construction.
     */
    private Provider<DocumentRepository> documentRepositoryProvider;

    private Provider<ChartReportRepository> chartReportRepositoryProvider;

    private Provider<FavoritesRepository> favoritesRepositoryProvider;

    private Provider<ImpersonationState> impersonationStateProvider;

    private Provider<OfflineClient> offlineClientProvider;

    private Provider<AlpRepository> alpRepositoryProvider;

    private Provider<TabBarRepository> tabBarRepositoryProvider;

    private Provider<NotificationManagerCompat> notificationManagerProvider;

    private Provider<FirebaseTokenProvider> firebaseTokenProvider;

    private Provider<PushManager> pushManagerProvider;

    private Provider<OfflineSync> offlineSyncProvider;

    private Provider<IntentFactory> intentFactoryProvider;

    private Provider<HostExtractor> hostExtractorProvider;

    private Provider<MobileDeepLinkParser> mobileDeepLinkParserProvider;

    private Provider<LinkAlertDialogs> linkAlertDialogsProvider;

    private Provider<LinkHandler> linkHandlerProvider;

    private Provider<LinkRouter> linkRouterProvider;

    private Provider<LocationTracker> locationTrackerProvider;

    private Provider<GeolocationDisableTrackingAlarmManager> geolocationDisableTrackingAlarmManagerProvider;

    private Provider<GeolocationTrackingServiceManager> geolocationTrackingServiceManagerProvider;

    private Provider<SessionLogoutHandler> sessionLogoutHandlerProvider;

    private Provider<AppDelegate> appDelegateProvider;

    private Provider<SecurityProviderUpdater> securityProviderUpdaterProvider;

    private Provider<NetworkMonitor> networkMonitorProvider;

    private Provider<ErrorReporter> errorReporterProvider;

    private Provider<SnackbarDisplayManager> snackbarDisplayManagerProvider;

    /**
     * The one factory every screen uses to get its view models; it is filled at the end of
     * initialize.
     */
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<DynamicMenuController> dynamicMenuControllerProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<NotificationAnalytics> notificationAnalyticsProvider;

    private Provider<app.injection.sync.NotificationBuilderFactory> notificationBuilderFactoryProvider;
    private Provider<OfflineRepository> offlineRepositoryProvider;

    private Provider<OutboxSyncManager> outboxSyncManagerProvider;

    private Provider<OfflineSnackbarPresenter> offlineSnackbarPresenterProvider;

    /**
     * The constructor runs initialize, so every provider field is assigned before any inject call
     * can happen.
     */
    private AppComponentImpl(AppModule appModule, FirebaseModule firebaseModule, SdkModule sdkModule,
                             Application application) {
        this.appModule = appModule;
        this.firebaseModule = firebaseModule;
        this.sdkModule = sdkModule;
        initialize(application);
    }

    /**
     * The only way to create the component, because the constructor is private.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(Application application) {
        // InstanceFactory hands back the same application on every get. InstanceFactory.create
        // rejects null, so build fails if application was never set.
        this.applicationProvider = InstanceFactory.create(application);
        // An Application is a Context, so the same provider is reused under the Context type; the
        // double cast goes through the wildcard because a Provider<Application> is not a
        // Provider<Context>.
        this.contextProvider = (Provider<Context>) (Provider<?>) applicationProvider;
        // DoubleCheck runs the wrapped factory once, on the first get, and returns that instance
        // on every later get, from any thread.
        this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(appModule, applicationProvider));
        // One trace repository is shared by every screen, tracker and repository below that takes
        // it.
        this.performanceTraceRepositoryProvider = DoubleCheck.provider(PerformanceTraceRepository::new);
        this.traceSinkProvider = ScheduleFactory.create(appModule, performanceTraceRepositoryProvider);
        this.traceLoggerProvider = DoubleCheck.provider(PerformanceTraceLogger::new);
        // Whether Firebase collects data is a setting of the build.
        this.featureFlagsProvider = () -> () -> resourcesProvider.get().getBoolean(R.bool.firebase_collection_enabled);
        // The flags provider hands out a new FeatureFlags on each get, and each call of that
        // object reads the boolean resource again, so nothing here caches the setting.
        this.collectionEnabledProvider = FeatureFlagFactory.create(appModule, featureFlagsProvider);
        // Firebase is set up once, together with the collection flag; analytics, crash reporting
        // and performance below all take this same app.
        this.firebaseAppProvider = DoubleCheck.provider(
                FirebaseAppWithFlagFactory.create(firebaseModule, applicationProvider, collectionEnabledProvider));
        this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(
                firebaseModule, firebaseAppProvider, applicationProvider, collectionEnabledProvider));
        this.firebaseCrashlyticsProvider = DoubleCheck.provider(
                CrashlyticsFactory.create(firebaseModule, firebaseAppProvider, collectionEnabledProvider));
        this.firebasePerformanceProvider = DoubleCheck.provider(
                FirebasePerformanceFactory.create(firebaseModule, firebaseAppProvider, collectionEnabledProvider));
        // Combines the three Firebase services with the flag; it is not wrapped, so whether it is
        // reused depends on the factory.
        this.firebaseSetupProvider = app.injection.AnalyticsFactory.create(firebaseCrashlyticsProvider,
                firebasePerformanceProvider, firebaseAnalyticsProvider, collectionEnabledProvider);
        // The SDK-backed reporter and the fallback reporter are each made at most once, and the
        // factory receives both providers.
        this.crashReporterProvider = DoubleCheck.provider(CrashReporterFactory.create(appModule,
                DoubleCheck.provider(CrashReporterSdk::new), DoubleCheck.provider(CrashReporterFallback::new)));
        // AuthSettings is bound as the AuthConfig; the cast through the wildcard is needed because
        // the DoubleCheck provider is typed by the concrete class.
        this.authConfigProvider = (Provider<AuthConfig>) (Provider<?>) DoubleCheck.provider(AuthSettings::new);
        this.restrictionsManagerProvider = RestrictionsManagerFactory.create(appModule, contextProvider);
        this.collectionPolicyProvider = PolicyFactory.create(appModule);
        // The runtime component gathers auth settings, managed restrictions, the collection policy
        // and the Firebase setup, and it is built once; the four providers that follow each derive
        // one value from it.
        this.runtimeComponentProvider = DoubleCheck.provider(ManagedConfigFactory.create(appModule,
                authConfigProvider, restrictionsManagerProvider, collectionPolicyProvider, firebaseSetupProvider));
        this.userComponentProvider = ResourceProviderFactory.create(appModule, runtimeComponentProvider);
        this.intentHandlerProvider = SyncEngineFactory.create(appModule, runtimeComponentProvider);
        this.runtimeConfigProvider = RuntimeConfigFactory.create(appModule, runtimeComponentProvider);
        this.authControllerProvider = SyncSchedulerFactory.create(appModule, runtimeComponentProvider);
        // The device token comes from the runtime configuration, not from the SDK.
        this.deviceTokenProvider = UploadQueueFactory.create(appModule, runtimeConfigProvider);
        // The SDK is created once, on first use, from the context, tracing, Firebase, crash
        // reporting and the user and intent handlers derived from the runtime component.
        this.serviceNowSdkProvider = DoubleCheck.provider(SdkFactory.create(sdkModule, contextProvider,
                traceSinkProvider, traceLoggerProvider, firebaseAppProvider, crashReporterProvider,
                userComponentProvider, intentHandlerProvider, firebaseAnalyticsProvider));
        // Not wrapped in DoubleCheck: each get asks SettingsFactory again. Consumers given this
        // provider therefore look the store up at the moment they use it.
        this.serverPropertiesStoreProvider = () -> {
            // The store is the SDK's, so the SDK is started first.
            serviceNowSdkProvider.get();
            return SettingsFactory.provideSettings();
        };
        // These seven providers each receive the SDK provider and derive a single part of the SDK
        // from it: the properties API, properties, environment settings, two analytics objects,
        // the analytics config and the chart values.
        this.serverPropertiesApiProvider = SdkConfigFactory.create(appModule, serviceNowSdkProvider);
        this.propertiesProvider = PropertiesFactory.create(appModule, serviceNowSdkProvider);
        this.environmentSettingsProvider = app.di2.ServiceFactory.create(appModule, serviceNowSdkProvider);
        this.analyticsTrackerProvider = AnalyticsTrackerFactory.create(appModule, serviceNowSdkProvider);
        this.analyticsTrackingHelperProvider = app.di2.AnalyticsFactory.create(appModule, serviceNowSdkProvider);
        this.analyticsConfigProvider = AnalyticsServiceFactory.create(appModule, serviceNowSdkProvider);
        this.chartAxisUtilsProvider = app.di2.ConfigFactory.create(appModule, serviceNowSdkProvider);
        // Built once from the chart values and the uncached store provider.
        this.chartAccessibilityPrefsProvider = DoubleCheck.provider(
                DependencyFactory.create(chartAxisUtilsProvider, serverPropertiesStoreProvider));
        // Preferences are built once, from the application and the chart values.
        this.appPreferencesProvider = DoubleCheck.provider(
                AppPreferencesFactory.create(applicationProvider, chartAxisUtilsProvider));
        // One offline mode manager for the whole app; most screens below read offline state from
        // it.
        this.offlineModeManagerProvider = DoubleCheck.provider(MobileSessionFactory.create(appPreferencesProvider,
                analyticsTrackingHelperProvider, serviceNowSdkProvider, analyticsTrackerProvider));
        // One database builder, taken from the SDK, feeds the app, blob and environments databases
        // below.
        this.databaseBuilderProvider = DoubleCheck.provider(RoomBuilderFactory.create(serviceNowSdkProvider));
        this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(databaseBuilderProvider));
        this.blobDatabaseProvider = DoubleCheck.provider(BlobDatabaseFactory.create(databaseBuilderProvider));
        // The blob cache manager sits on the blob database, and the parcelable and bundle caches
        // below both use that one manager.
        this.blobCacheManagerProvider = DoubleCheck.provider(BlobStoreFactory.create(appModule, blobDatabaseProvider));
        this.parcelableCacheProvider = DoubleCheck.provider(
                UtilsProviderFactory.create(appModule, blobCacheManagerProvider));
        this.bundleCacheProvider = DoubleCheck.provider(BlobManagerFactory.create(appModule, blobCacheManagerProvider));
        this.environmentsDatabaseProvider = DoubleCheck.provider(
                EnvironmentsDatabaseFactory.create(databaseBuilderProvider));
        // The DAO provider is not cached, but every DAO it gives comes from the single
        // environments database.
        this.environmentsDaoProvider = EnvironmentsDaoFactory.create(appModule, environmentsDatabaseProvider);
        this.environmentModelProvider = EnvironmentModelFactory.create(resourcesProvider);
        // One repository joins the stored environments, the SDK and the current environment model.
        this.environmentRepositoryProvider = DoubleCheck.provider(() -> new EnvironmentRepository(
                environmentsDaoProvider.get(), serviceNowSdkProvider.get(), environmentModelProvider.get()));
        // The PIN manager receives the uncached store provider rather than one store.
        this.pinManagerProvider = DoubleCheck.provider(
                () -> new PinManager(contextProvider.get(), serverPropertiesStoreProvider));
        this.securityPolicyProvider = DoubleCheck.provider(
                SecurityPolicyFactory.create(appModule, serverPropertiesStoreProvider, contextProvider));
        // SecurityUtils::new is passed as a provider, so each get of it makes a new SecurityUtils;
        // the validator itself is made once.
        this.deviceSecurityValidatorProvider = DoubleCheck.provider(DeviceSecurityValidatorFactory.create(
                SecurityUtils::new, pinManagerProvider, serverPropertiesStoreProvider, serviceNowSdkProvider));
        this.lifecycleOwnerProvider = LifecycleOwnerFactory.create(appModule);
        // One Gson instance, shared by the offline client, the deep-link code and the push
        // handling below.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appModule));
        // One theme repository, built from the application; the theme colours and the notification
        // builder factory both draw on it.
        this.themeRepositoryProvider = DoubleCheck.provider(() -> new ThemeRepository(applicationProvider.get()));
        this.themeColorsProvider = ReminderFactory.create(appModule, themeRepositoryProvider);
        this.documentDeserializerProvider = app.di2.DocumentDeserializerFactory.create(appModule,
                serviceNowSdkProvider);
        // Built once and shared, so the action manager, the item mapper, the parameter form and
        // its UI-rules runner all use the same document view model. UiRulesRepository::new is
        // handed over as a provider, so each get of it makes a new repository.
        this.parameterDocumentViewModelProvider = DoubleCheck.provider(() -> new ParameterDocumentViewModel(UiRulesRepository::new,
                serviceNowSdkProvider.get(), ClockFactory.newClock(),
                LocationUtils_Factory.newInstance(applicationProvider.get()),
                new ParameterDocumentLocationPermissionHelper(contextProvider.get()),
                documentDeserializerProvider.get(),
                new ParameterPerformanceTracker(performanceTraceRepositoryProvider.get()),
                new QuebecParameterTemplateModelTransformer(), offlineModeManagerProvider.get()));
        // The lambda reads itemFeedMapperProvider and offlineClientProvider only when it runs,
        // which is why those fields can be assigned further down. Both are set by the time
        // initialize returns, and nothing here calls get before then.
        this.documentRepositoryProvider = DoubleCheck.provider(
                () -> new DocumentRepository(serviceNowSdkProvider.get(), itemFeedMapperProvider,
                        offlineClientProvider));
        // Not cached: each get makes a new mapper over the single document repository and the
        // single document view model.
        this.itemFeedMapperProvider = () -> new ItemFeedMapper(documentRepositoryProvider.get(),
                parameterDocumentViewModelProvider.get());
        // One chart report repository, built from the SDK, resources and the trace repository.
        this.chartReportRepositoryProvider = DoubleCheck.provider(() -> new ChartReportRepository(
                serviceNowSdkProvider.get(), resourcesProvider.get(), performanceTraceRepositoryProvider.get()));
        this.favoritesRepositoryProvider = DoubleCheck.provider(
                () -> new FavoritesRepository(serviceNowSdkProvider.get()));
        // One impersonation state, shared by the link handling, navigation, logout and the action
        // manager.
        this.impersonationStateProvider = DoubleCheck.provider(ImpersonationState::new);
        // One offline client, built with the shared Gson.
        this.offlineClientProvider = DoubleCheck.provider(
                () -> new OfflineClient(contextProvider.get(), gsonProvider.get()));
        // One offline repository over the SDK and the offline client; the background sync service
        // and the tabs activity take it.
        this.offlineRepositoryProvider = DoubleCheck.provider(
                () -> new OfflineRepository(serviceNowSdkProvider.get(), offlineClientProvider.get()));
        this.alpRepositoryProvider = DoubleCheck.provider(AlpRepository::new);
        // The tab bar repository brings together most of the app's state: databases, documents,
        // caches, offline mode, theme and tracing. Its cache manager, notification centre and
        // properties manager are made once for it, while ScriptLibraryLoader::new makes a new
        // loader on each get.
        this.tabBarRepositoryProvider = DoubleCheck.provider(TabBarRepositoryFactory.create(contextProvider,
                serviceNowSdkProvider, appDatabaseProvider, documentRepositoryProvider,
                DoubleCheck.provider(() -> new CacheManager(contextProvider.get(),
                        JsonAssetLoaderFactory.newInstance(contextProvider.get(), gsonProvider.get()))),
                alpRepositoryProvider, chartReportRepositoryProvider, impersonationStateProvider,
                favoritesRepositoryProvider, parcelableCacheProvider, offlineModeManagerProvider,
                offlineClientProvider, themeRepositoryProvider, performanceTraceRepositoryProvider,
                ScriptLibraryLoader::new, DoubleCheck.provider(DynamicDashboardNotificationCenter::new),
                DoubleCheck.provider(PropertiesManager::new)));
        // Notifications are posted through the app context's NotificationManagerCompat.
        this.notificationManagerProvider = NotificationManagerFactory.create(appModule, contextProvider);
        // One Firebase token provider, made from the application and the Firebase app.
        this.firebaseTokenProvider = DoubleCheck.provider(
                AppServiceFactory.create(applicationProvider, firebaseAppProvider));
        // Local, because only the push manager uses it, and it is handed over as a provider.
        Provider<PushRegistrationManager> pushRegistrationProvider =
                ResourceWrapperFactory.create(appModule, serviceNowSdkProvider, resourcesProvider);
        // One push manager, joining registration, the Firebase token and the notification manager.
        this.pushManagerProvider = DoubleCheck.provider(() -> new PushManager(pushRegistrationProvider,
                firebaseTokenProvider.get(), notificationManagerProvider.get()));
        // The offline queue is derived from the SDK; the logout handler takes it.
        this.offlineSyncProvider = OfflineQueueFactory.create(appModule, serviceNowSdkProvider);
        // One intent factory, built from the SDK and the security policy; most screens below take
        // it.
        this.intentFactoryProvider = DoubleCheck.provider(
                () -> new IntentFactory(serviceNowSdkProvider.get(), securityPolicyProvider.get()));
        // Each AppConstants is made afresh from the context whenever the extractor's source is
        // asked for one.
        this.hostExtractorProvider = SessionFactory.create(() -> new AppConstants(contextProvider.get()));
        // One mobile deep-link parser, built from resource names and strings, a dynamic-link
        // repository that is made once, the environment settings and the host extractor.
        this.mobileDeepLinkParserProvider = DoubleCheck.provider(app.deeplink.ConfigFactory.create(
                ResourceNameFactory.create(appModule, resourcesProvider),
                ResourceStringFactory.create(appModule, resourcesProvider),
                DoubleCheck.provider(FirebaseDynamicLinkRepository::new), environmentSettingsProvider,
                hostExtractorProvider));
        // One shared factory supplies the link alert dialogs; both the app link handler and the
        // link handler use it.
        this.linkAlertDialogsProvider = SingletonProviderFactory.getInstance();
        // Local, because only the link handler below takes it.
        Provider<DeepLinkAppHandler> deepLinkAppHandlerProvider = IntentAwareFactory.create(
                impersonationStateProvider, linkAlertDialogsProvider, intentFactoryProvider);
        // The link handler is made once; the browser manager and the custom tab options come
        // through constructor references, so each get of those providers makes a new object.
        this.linkHandlerProvider = DoubleCheck.provider(ComponentFactory.create(ExternalBrowserManager::new,
                deepLinkAppHandlerProvider, CustomTabsOptions::new, linkAlertDialogsProvider,
                mobileDeepLinkParserProvider, hostExtractorProvider, intentFactoryProvider));
        // One link router, shared by the action manager, cells screens, web screens and the logout
        // handler.
        this.linkRouterProvider = DoubleCheck.provider(LinkRouter::new);
        // Location sharing: the device's location, the tracking service's manager and its alarms.
        this.locationTrackerProvider = DoubleCheck.provider(() -> new LocationTracker(contextProvider.get(),
                LocationClientFactory.create(contextProvider).get()));
        // A local scheduler provider, shared by both geolocation managers below.
        Provider<AlarmScheduler> alarmSchedulerProvider = AlarmSchedulerFactory.create(
                AlarmManagerFactory.create(contextProvider));
        // One stop-tracking alarm manager; its pending intent wraps the stop-tracking intent built
        // from the context.
        this.geolocationDisableTrackingAlarmManagerProvider = DoubleCheck.provider(
                () -> new GeolocationDisableTrackingAlarmManager(alarmSchedulerProvider.get(), PendingIntentFactory.create(
                        contextProvider, () -> AlarmIntentFactory.createStopTrackingIntent(contextProvider.get())).get()));
        // One tracking service manager. It joins the scheduler, a pending intent for location
        // posts and the stop-tracking manager, which it obtains inside this lambda so that both
        // share one instance.
        this.geolocationTrackingServiceManagerProvider = DoubleCheck.provider(
                () -> new GeolocationTrackingServiceManager(contextProvider.get(), alarmSchedulerProvider.get(),
                        AlarmIntentFactory.createLocationPostPendingIntent(contextProvider.get(),
                                AlarmIntentFactory.createLocationPostIntent(contextProvider.get())),
                        geolocationDisableTrackingAlarmManagerProvider.get()));
        // The logout handler receives the providers of everything tied to a session: tab bar,
        // push, location, the offline SDK and caches, preferences, PIN, links, analytics, theme,
        // web view, notifications, auth, cookies and the router. The offline SDK, offline cache
        // and agent schedule repository are made once for it; the session manager, notification
        // helper, auth manager and user preferences lambdas make a new object on each get.
        this.sessionLogoutHandlerProvider = DoubleCheck.provider(ApplicationModuleFactory.create(applicationProvider,
                tabBarRepositoryProvider, pushManagerProvider, locationTrackerProvider,
                DoubleCheck.provider(() -> new OfflineSdk(contextProvider.get(), serviceNowSdkProvider.get(),
                        offlineClientProvider.get(), offlineRepositoryProvider.get())),
                offlineModeManagerProvider, offlineSyncProvider, DoubleCheck.provider(OfflineCache::new),
                appPreferencesProvider, pinManagerProvider, linkHandlerProvider, mobileDeepLinkParserProvider,
                () -> new SessionManager(serviceNowSdkProvider.get()), analyticsTrackingHelperProvider,
                analyticsTrackerProvider, themeRepositoryProvider, parcelableCacheProvider,
                WebViewFactory.create(appModule, contextProvider), SessionCleaner::new,
                () -> new NotificationHelper(contextProvider.get()), DoubleCheck.provider(AgentScheduleRepository::new),
                () -> new AuthManager(serviceNowSdkProvider.get()), () -> new UserPreferences(serviceNowSdkProvider.get()),
                impersonationStateProvider, CookieManagerFactory.create(appModule), linkRouterProvider));
        // Local, because only the notification helper factory below uses it.
        Provider<NowChatForegroundNotifier> foregroundNotifierProvider =
                SdkModelFactory.create(appModule, serviceNowSdkProvider);
        // The app delegate is made once and is what inject(SkyNowApp) hands the application. It
        // takes the logout handler, security and PIN checks, lifecycle analytics, environments,
        // caches, geolocation, the foreground tracker and notifications.
        this.appDelegateProvider = DoubleCheck.provider(AppSessionFactory.create(serviceNowSdkProvider,
                sessionLogoutHandlerProvider, DoubleCheck.provider(LoadingStateHolder::new), securityPolicyProvider,
                pinManagerProvider, deviceSecurityValidatorProvider,
                DoubleCheck.provider(ApplicationLifecycleAnalyticsFactory.create(lifecycleOwnerProvider,
                        analyticsTrackingHelperProvider)),
                appPreferencesProvider, environmentRepositoryProvider, environmentModelProvider,
                CacheDirFactory.create(appModule, contextProvider), offlineModeManagerProvider, bundleCacheProvider,
                firebaseAppProvider,
                BundledValueFactory.create(appPreferencesProvider, parcelableCacheProvider,
                        VersionFactory.create(appModule)),
                geolocationTrackingServiceManagerProvider, geolocationDisableTrackingAlarmManagerProvider,
                DoubleCheck.provider(() -> new ForegroundActivityStateTracker(applicationProvider.get())),
                NotificationHelperFactory.create(notificationManagerProvider, foregroundNotifierProvider),
                ToggleStateFactory.getInstance(), HelperFactory.getInstance()));
        // A new updater on each get; inject(SkyNowApp) takes one of them.
        this.securityProviderUpdaterProvider = () -> new SecurityProviderUpdater(applicationProvider.get());
        // Derived from the SDK; the network monitor is not cached here.
        this.networkMonitorProvider = ReportingFactory.create(appModule, serviceNowSdkProvider);
        // One error reporter, with its own detailed error handler, logging through Firebase
        // analytics.
        this.errorReporterProvider = DoubleCheck.provider(
                () -> new ErrorReporter(new DetailedErrorHandler(), firebaseAnalyticsProvider.get()));
        this.snackbarDisplayManagerProvider = DoubleCheck.provider(SnackbarDisplayManager::new);
        this.dynamicMenuControllerProvider = DoubleCheck.provider(DynamicMenuController::new);
        // One notification repository; it keeps notifications in the app database and resolves
        // their links through the parser and the link handler.
        this.notificationRepositoryProvider = DoubleCheck.provider(NotificationRepositoryFactory.create(
                appDatabaseProvider, notificationManagerProvider, mobileDeepLinkParserProvider, resourcesProvider,
                firebaseTokenProvider, linkHandlerProvider));
        // Push notifications: their analytics and the builder of their tray notifications.
        this.notificationAnalyticsProvider = app.injection.sync.AnalyticsTrackerFactory.create(analyticsTrackerProvider);
        // One builder factory, shared by the push entity handler, the notification action service
        // and the notification navigator.
        this.notificationBuilderFactoryProvider = DoubleCheck.provider(() -> new app.injection.sync.NotificationBuilderFactory(
                contextProvider.get(), themeRepositoryProvider.get()));
        // One outbox sync manager, shared by navigation, the outbox screen and the offline
        // snackbar presenter.
        this.outboxSyncManagerProvider = DoubleCheck.provider(() -> new OutboxSyncManager(serviceNowSdkProvider.get()));
        // Not cached: each get makes a new presenter with its own controllers, snackbar manager
        // and network helper, over the shared offline and outbox managers.
        this.offlineSnackbarPresenterProvider = () -> new OfflineSnackbarPresenter(
                new OfflineController(contextProvider.get()), offlineModeManagerProvider.get(),
                new SyncController(serviceNowSdkProvider.get(), offlineClientProvider.get()),
                dynamicMenuControllerProvider.get(), outboxSyncManagerProvider.get(), new SnackbarManager(),
                new NetworkHelper());
        // View model providers keyed by class; the factory looks a provider up when a screen asks
        // for that class.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        // The unchecked cast turns a provider of a concrete view model into a Provider<ViewModel>,
        // which generics would not allow directly.
        viewModels.put(EnvironmentLoginViewModel.class, (Provider<ViewModel>) (Provider<?>)
                EnvironmentLoginViewModelFactory.create(environmentRepositoryProvider, propertiesProvider,
                        tabBarRepositoryProvider, environmentSettingsProvider, serverPropertiesStoreProvider,
                        serverPropertiesApiProvider, serviceNowSdkProvider, performanceTraceRepositoryProvider,
                        deviceSecurityValidatorProvider));
        viewModels.put(AddEnvironmentViewModel.class, (Provider<ViewModel>) (Provider<?>)
                AddEnvironmentViewModelFactory.create(environmentRepositoryProvider, serviceNowSdkProvider,
                        contextProvider));
        // Not cached: each request gets a new navigation view model over the shared singletons.
        viewModels.put(NavigationViewModel.class, () -> new NavigationViewModel(serviceNowSdkProvider.get(),
                deviceTokenProvider.get(), tabBarRepositoryProvider.get(), impersonationStateProvider.get(),
                offlineModeManagerProvider.get(), chartAccessibilityPrefsProvider.get(), outboxSyncManagerProvider.get(),
                geolocationTrackingServiceManagerProvider.get()));
        // The document view models keep the client session but call nothing on it.
        viewModels.put(FormScreenViewModel.class, () -> injectDocumentPresenter(new FormScreenViewModel(
                applicationProvider.get(), documentRepositoryProvider.get(), serviceNowSdkProvider.get(),
                offlineModeManagerProvider.get(), linkHandlerProvider.get(), analyticsTrackerProvider,
                serverPropertiesStoreProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(),
                () -> new EmptyStateRepository(contextProvider.get()), null)));
        // Each document view model is passed through injectDocumentPresenter, which adds its
        // attachment downloader, upload service, cache directory and capture actions before the
        // factory returns it.
        viewModels.put(CellsTemplateViewModel.class, () -> injectDocumentPresenter(
                new CellsTemplateViewModel(applicationProvider.get(), documentRepositoryProvider.get())));
        viewModels.put(ListTemplateViewModel.class, () -> injectDocumentPresenter(new ListTemplateViewModel(
                applicationProvider.get(), documentRepositoryProvider.get(), serviceNowSdkProvider.get(),
                offlineModeManagerProvider.get(), linkHandlerProvider.get(), analyticsTrackerProvider,
                serverPropertiesStoreProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(),
                () -> new EmptyStateRepository(contextProvider.get()), null)));
        viewModels.put(MapTemplateViewModel.class, () -> injectDocumentPresenter(new MapTemplateViewModel(
                applicationProvider.get(), documentRepositoryProvider.get(), serviceNowSdkProvider.get(),
                offlineModeManagerProvider.get(), linkHandlerProvider.get(), analyticsTrackerProvider,
                serverPropertiesStoreProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(),
                () -> new EmptyStateRepository(contextProvider.get()), null)));
        // The favourites view model is not passed through injectDocumentPresenter, so it gets none
        // of the attachment members.
        viewModels.put(FavoritesViewModel.class, () -> new FavoritesViewModel(applicationProvider.get(),
                documentRepositoryProvider.get(), serviceNowSdkProvider.get(), offlineModeManagerProvider.get(),
                linkHandlerProvider.get(), serverPropertiesStoreProvider, performanceTraceRepositoryProvider.get(),
                chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(), analyticsTrackerProvider,
                () -> new EmptyStateRepository(contextProvider.get()), null));
        // Both take no dependencies, so their constructor references serve as providers.
        viewModels.put(ParamsViewModel.class, ParamsViewModel::new);
        viewModels.put(OutboxViewModel.class, () -> new OutboxViewModel(serviceNowSdkProvider.get()));
        viewModels.put(ServerFilterViewModel.class, ServerFilterViewModel::new);
        // Like the other document view models, the SelreVan one also gets the attachment members,
        // and it is additionally given the network monitor and analytics helper.
        viewModels.put(SelreVanViewModel.class, () -> injectDocumentPresenter(new SelreVanViewModel(
                applicationProvider.get(), documentRepositoryProvider.get(), serviceNowSdkProvider.get(),
                offlineModeManagerProvider.get(), linkHandlerProvider.get(), performanceTraceRepositoryProvider.get(),
                analyticsTrackerProvider, serverPropertiesStoreProvider, chartReportRepositoryProvider.get(),
                analyticsTrackingHelperProvider.get(), () -> new EmptyStateRepository(contextProvider.get()),
                networkMonitorProvider.get(), null)));
        // The parameter form and the custom map input of its inputs share the form's activity.
        viewModels.put(ParameterViewModel.class, (Provider<ViewModel>) (Provider<?>) parameterViewModelProvider());
        // Each custom map view model gets a repository whose REST client uses the SDK's HTTP
        // client, along with new adapters, zoom and trackers of its own.
        viewModels.put(CustomMapViewModel.class, () -> new CustomMapViewModel(applicationProvider.get(),
                new CustomMapRepository(serviceNowSdkProvider.get(),
                        new MapRestClient(serviceNowSdkProvider.get().getAppComponent().getHttpClient())),
                new maploading.PerformanceTracker(), new ParameterCustomMapManagerFactory(),
                new ParameterCustomMapCarouselAdapter(), new SelectedItemsAdapter(), new FloorSwitcherAdapter(),
                new CustomMapZoom(), new AppseeEventTracker()));
        // The web screen's view model: a page's file chooser is answered with the picked file.
        viewModels.put(WebFileChooserViewModel.class, () -> injectDocumentPresenter(new WebFileChooserViewModel(
                applicationProvider.get(), documentRepositoryProvider.get(), serviceNowSdkProvider.get(),
                offlineModeManagerProvider.get(), linkHandlerProvider.get(), analyticsTrackerProvider,
                serverPropertiesStoreProvider, chartReportRepositoryProvider.get(), favoritesRepositoryProvider.get(),
                new ExportConfig(), () -> new EmptyStateRepository(contextProvider.get()),
                analyticsTrackerProvider.get(), null)));
        // The notification settings (a tapped push opens through the deep-link view model below).
        viewModels.put(SettingsNotificationsFragmentViewModel.class, () -> new SettingsNotificationsFragmentViewModel(
                serviceNowSdkProvider.get(), notificationAnalyticsProvider.get()));
        // Image search by photo.
        viewModels.put(ImageUploadActivityViewModel.class, ImageUploadActivityViewModel::new);
        // The link screens: a mobile deep link resolved to the app it opens, a deep link to the screen it names.
        viewModels.put(MobileDeepLinkViewModel.class, (Provider<ViewModel>) (Provider<?>) ResourceBackedFactory.create(
                mobileDeepLinkParserProvider, PackageManagerIntentFactory.create(
                        () -> contextProvider.get().getPackageManager(), intentFactoryProvider), resourcesProvider));
        // Local: the deep-link handler and the deep-link view model share this provider for
        // universal-link lookups.
        Provider<ChartValueFormatter> universalLinkRepositoryProvider = DocumentHandlerFactory.create(
                serverPropertiesApiProvider, documentRepositoryProvider, resourcesProvider, analyticsTrackerProvider);
        // The deep-link view model's handler resolves links through the properties API, Gson, the
        // universal-link lookup, the store, mobile utilities and the link handler. The view model
        // also takes the notification repository, the environment settings and resources.
        viewModels.put(DeepLinkViewModel.class, (Provider<ViewModel>) (Provider<?>) NavigationControllerFactory.create(
                DeepLinkHandlerFactory.create(contextProvider, serverPropertiesApiProvider,
                        GsonSerializerFactory.create(gsonProvider), universalLinkRepositoryProvider,
                        serverPropertiesStoreProvider, () -> new MobileUtils(serviceNowSdkProvider.get()),
                        linkHandlerProvider),
                notificationRepositoryProvider, universalLinkRepositoryProvider, linkHandlerProvider,
                environmentSettingsProvider, resourcesProvider));
        // Global search: the search screen's state and the results of a search or of one group.
        viewModels.put(GlobalSearchFragmentViewModel.class, GlobalSearchFragmentViewModel::new);
        // A new results view model is made on each request.
        viewModels.put(GlobalSearchResultsViewModel.class,
                () -> new GlobalSearchResultsViewModel(serviceNowSdkProvider.get()));
        // The impersonation view models receive the properties API provider, not an instance of
        // it.
        viewModels.put(ImpersonateViewModel.class, () -> new ImpersonateViewModel(serverPropertiesApiProvider));
        viewModels.put(ImpersonateSearchListViewModel.class, () -> new ImpersonateSearchListViewModel(
                new ImpersonateUsersRepository(serverPropertiesApiProvider), serverPropertiesApiProvider));
        // The map is frozen as unmodifiable before it is handed over, so no view model can be
        // registered after initialize.
        this.viewModelFactoryProvider = (Provider<ViewModelProvider.Factory>) (Provider<?>)
                ViewModelFactory_Factory.create(InstanceFactory.create(Collections.unmodifiableMap(viewModels)));
    }

    /** The injectors of the activities, fragments and services, by class. */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        // A new map and dispatcher on every call. Each inject method calls this to give its object
        // a dispatcher, so nothing is kept between calls. The keys are the exact classes being
        // injected.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
        // Each entry's provider yields a factory. The factory ignores the instance passed to it
        // and returns an injector whose inject runs the method reference on the object it
        // receives.
        injectors.put(EnvironmentsActivity.class, () -> (AndroidInjector.Factory<EnvironmentsActivity>)
                instance -> this::injectEnvironmentsActivity);
        injectors.put(EditEnvironmentActivity.class, () -> (AndroidInjector.Factory<EditEnvironmentActivity>)
                instance -> this::injectEditEnvironmentActivity);
        injectors.put(AddEnvironmentFragment.class, () -> (AndroidInjector.Factory<AddEnvironmentFragment>)
                instance -> this::injectAddEnvironmentFragment);
        injectors.put(CreatePinActivity.class, () -> (AndroidInjector.Factory<CreatePinActivity>)
                instance -> this::injectCreatePinActivity);
        injectors.put(TabsActivity.class, () -> (AndroidInjector.Factory<TabsActivity>)
                instance -> this::injectTabsActivity);
        injectors.put(SingleTabActivity.class, () -> (AndroidInjector.Factory<SingleTabActivity>)
                instance -> this::injectSingleTabActivity);
        injectors.put(AlpFragment.class, () -> (AndroidInjector.Factory<AlpFragment>)
                instance -> this::injectAlpFragment);
        injectors.put(ApplicationsFragment.class, () -> (AndroidInjector.Factory<ApplicationsFragment>)
                instance -> this::injectApplicationsFragment);
        injectors.put(FavoritesFragment.class, () -> (AndroidInjector.Factory<FavoritesFragment>)
                instance -> this::injectFavoritesFragment);
        injectors.put(OutboxFragment.class, () -> (AndroidInjector.Factory<OutboxFragment>)
                instance -> this::injectOutboxFragment);
        injectors.put(FormScreenFragment.class, () -> (AndroidInjector.Factory<FormScreenFragment>)
                instance -> this::injectFormScreenFragment);
        injectors.put(CellsTemplateFragment.class, () -> (AndroidInjector.Factory<CellsTemplateFragment>)
                instance -> this::injectCellsTemplateFragment);
        // ListTemplateFragment goes straight to injectDocumentFragment, so it gets only the
        // members shared by all document screens.
        injectors.put(ListTemplateFragment.class, () -> (AndroidInjector.Factory<ListTemplateFragment>)
                instance -> this::injectDocumentFragment);
        injectors.put(FilterActivity.class, () -> (AndroidInjector.Factory<FilterActivity>)
                instance -> this::injectFilterActivity);
        injectors.put(ServerFilterFragment.class, () -> (AndroidInjector.Factory<ServerFilterFragment>)
                instance -> this::injectServerFilterFragment);
        injectors.put(MapTemplateFragment.class, () -> (AndroidInjector.Factory<MapTemplateFragment>)
                instance -> this::injectMapTemplateFragment);
        injectors.put(SelreVanFragment.class, () -> (AndroidInjector.Factory<SelreVanFragment>)
                instance -> this::injectSelreVanFragment);
        injectors.put(ChartTemplateFragment.class, () -> (AndroidInjector.Factory<ChartTemplateFragment>)
                instance -> this::injectChartTemplateFragment);
        injectors.put(PdfViewActivity.class, () -> (AndroidInjector.Factory<PdfViewActivity>)
                instance -> this::injectPdfViewActivity);
        // This method reference fits only because AlertActivity is a SingleTabActivity; it gets
        // the android injector and the notification and document repositories.
        injectors.put(AlertActivity.class, () -> (AndroidInjector.Factory<AlertActivity>)
                instance -> this::injectSingleTabActivity);
        injectors.put(PreviewMediaActivity.class, () -> (AndroidInjector.Factory<PreviewMediaActivity>)
                instance -> this::injectPreviewMediaActivity);
        // The image upload activity is injected inline. It gets the Firebase app provider, a new
        // network helper and permission helper, and the view model factory.
        injectors.put(ImageUploadActivity.class, () -> (AndroidInjector.Factory<ImageUploadActivity>)
                instance -> activity -> {
                    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
                    activity.imageRecognitionFirebaseProvider = firebaseAppProvider;
                    activity.networkHelper = new NetworkHelper();
                    activity.permissionHelper = new PermissionHelper(new AndroidPermissionProvider(contextProvider.get()));
                    activity.viewModelFactory = viewModelFactoryProvider.get();
                });
        injectors.put(ParameterActivity.class, () -> (AndroidInjector.Factory<ParameterActivity>)
                instance -> this::injectParameterActivity);
        injectors.put(ParameterFragment.class, () -> (AndroidInjector.Factory<ParameterFragment>)
                instance -> this::injectParameterFragment);
        injectors.put(ReferenceListFragment.class, () -> (AndroidInjector.Factory<ReferenceListFragment>)
                instance -> this::injectReferenceListFragment);
        // The four parameter modal fragments (string, ranking, choice and attachment) each get
        // only a dispatcher and the view model factory.
        injectors.put(ParameterStringModalFragment.class, () -> (AndroidInjector.Factory<ParameterStringModalFragment>)
                instance -> fragment -> {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjector());
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                });
        injectors.put(ParameterRankingModalFragment.class, () -> (AndroidInjector.Factory<ParameterRankingModalFragment>)
                instance -> fragment -> {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjector());
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                });
        injectors.put(ParameterChoiceModalFragment.class, () -> (AndroidInjector.Factory<ParameterChoiceModalFragment>)
                instance -> fragment -> {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjector());
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                });
        injectors.put(ParameterAttachmentModalFragment.class, () -> (AndroidInjector.Factory<ParameterAttachmentModalFragment>)
                instance -> fragment -> {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjector());
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                });
        injectors.put(MultiselectActivity.class, () -> (AndroidInjector.Factory<MultiselectActivity>)
                instance -> this::injectMultiselectActivity);
        injectors.put(CustomMapModalFragment.class, () -> (AndroidInjector.Factory<CustomMapModalFragment>)
                instance -> this::injectCustomMapModalFragment);
        injectors.put(ChatFragment.class, () -> (AndroidInjector.Factory<ChatFragment>)
                instance -> this::injectChatFragment);
        // The impersonation menu has its view model factory, theme, SDK and a forced-logout
        // tracker set straight on its fields.
        injectors.put(ImpersonateMenuFragment.class, () -> (AndroidInjector.Factory<ImpersonateMenuFragment>)
                instance -> fragment -> {
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                    fragment.themeColors = themeColorsProvider.get();
                    fragment.serviceNow = serviceNowSdkProvider.get();
                    fragment.firebaseLogger = new ForcedLogoutTracker(firebaseAnalyticsProvider.get());
                });
        // The search list gets the same four members as the menu, plus a dispatcher.
        injectors.put(ImpersonateSearchListFragment.class, () -> (AndroidInjector.Factory<ImpersonateSearchListFragment>)
                instance -> fragment -> {
                    DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjector());
                    fragment.viewModelFactory = viewModelFactoryProvider.get();
                    fragment.themeColors = themeColorsProvider.get();
                    fragment.serviceNow = serviceNowSdkProvider.get();
                    fragment.firebaseLogger = new ForcedLogoutTracker(firebaseAnalyticsProvider.get());
                });
        injectors.put(ParamsActivity.class, () -> (AndroidInjector.Factory<ParamsActivity>)
                instance -> this::injectParamsActivity);
        injectors.put(CabrilloWebViewFragment.class, () -> (AndroidInjector.Factory<CabrilloWebViewFragment>)
                instance -> this::injectCabrilloWebViewFragment);
        // The modal web view activity gets only a dispatcher.
        injectors.put(ModalWebViewActivity.class, () -> (AndroidInjector.Factory<ModalWebViewActivity>)
                instance -> activity -> DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity,
                        dispatchingAndroidInjector()));
        // Services get only their own members and no dispatcher.
        injectors.put(SkyPushMessagingService.class, () -> (AndroidInjector.Factory<SkyPushMessagingService>)
                instance -> this::injectSkyPushMessagingService);
        injectors.put(NotificationActionService.class, () -> (AndroidInjector.Factory<NotificationActionService>)
                instance -> this::injectNotificationActionService);
        // The dismiss receiver gets only an intent factory.
        injectors.put(DismissNotificationReceiver.class, () -> (AndroidInjector.Factory<DismissNotificationReceiver>)
                instance -> receiver -> DismissNotificationReceiverInjector.injectIntentFactory(receiver,
                        intentFactoryProvider.get()));
        injectors.put(PushNotificationLaunchRedirectionActivity.class,
                () -> (AndroidInjector.Factory<PushNotificationLaunchRedirectionActivity>)
                        instance -> this::injectPushNotificationLaunchRedirectionActivity);
        injectors.put(NotificationsFragment.class, () -> (AndroidInjector.Factory<NotificationsFragment>)
                instance -> this::injectNotificationsFragment);
        injectors.put(SettingsNotificationsFragment.class, () -> (AndroidInjector.Factory<SettingsNotificationsFragment>)
                instance -> this::injectSettingsNotificationsFragment);
        injectors.put(CategoryDetailFragment.class, () -> (AndroidInjector.Factory<CategoryDetailFragment>)
                instance -> this::injectCategoryDetailFragment);
        injectors.put(MobileDeepLinkActivity.class, () -> (AndroidInjector.Factory<MobileDeepLinkActivity>)
                instance -> this::injectMobileDeepLinkActivity);
        injectors.put(DeepLinkLaunchRedirectionActivity.class,
                () -> (AndroidInjector.Factory<DeepLinkLaunchRedirectionActivity>)
                        instance -> this::injectDeepLinkLaunchRedirectionActivity);
        // The geolocation services use subcomponent builders; the casts make these lambdas fit
        // those builder and subcomponent interfaces. The tracking service gets the tracker, a
        // listener made from the service itself, and the manager.
        injectors.put(GeolocationTrackingService.class, () -> (GeolocationTrackingServiceSubcomponent.Builder)
                instance -> (GeolocationTrackingServiceSubcomponent) service -> {
                    service.locationTracker = locationTrackerProvider.get();
                    service.trackingListener = TrackingClientFactory.provideTrackingListener(service);
                    service.trackingServiceManager = geolocationTrackingServiceManagerProvider.get();
                });
        // The upload service gets the tracker and the SDK.
        injectors.put(GeolocationUploadIntentService.class, () -> (GeolocationUploadServiceSubcomponent.Builder)
                instance -> (GeolocationUploadServiceSubcomponent) service -> {
                    service.locationTracker = locationTrackerProvider.get();
                    service.sdk = serviceNowSdkProvider.get();
                });
        // The background sync service gets only the offline repository.
        injectors.put(OfflineBackgroundSyncService.class, () -> (AndroidInjector.Factory<OfflineBackgroundSyncService>)
                instance -> service -> OfflineBackgroundSyncServiceInjector.injectOfflineRepository(service,
                        offlineRepositoryProvider.get()));
        injectors.put(SearchFragment.class, () -> (AndroidInjector.Factory<SearchFragment>)
                instance -> this::injectSearchFragment);
        injectors.put(GlobalSearchResultsFragment.class, () -> (AndroidInjector.Factory<GlobalSearchResultsFragment>)
                instance -> this::injectGlobalSearchResultsFragment);
        injectors.put(GlobalSearchAutoCompleteFragment.class,
                () -> (AndroidInjector.Factory<GlobalSearchAutoCompleteFragment>)
                        instance -> this::injectGlobalSearchAutoCompleteFragment);
        // The suggestions fragment reuses the autocomplete fragment's method, which fits only
        // because it is a GlobalSearchAutoCompleteFragment.
        injectors.put(GlobalSearchSuggestionsFragment.class,
                () -> (AndroidInjector.Factory<GlobalSearchSuggestionsFragment>)
                        instance -> this::injectGlobalSearchAutoCompleteFragment);
        // The second map, for injectors keyed by class name, is empty, so only the classes listed
        // above are found.
        return DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
    }

    @Override
    public void inject(SkyNowApp instance) {
        // Gives the application the dispatcher through which its activities, fragments and
        // services are injected.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        // Getting the delegate creates it on first use, together with the singletons it takes.
        BaseApplicationMembersInjector.injectAppComponent(instance, appDelegateProvider.get());
        // A new updater is made for this call.
        SkyNowAppMembersInjector.injectRepository(instance, securityProviderUpdaterProvider.get());
    }

    @Override
    public void inject(ActionManager instance) {
        // Most members come from the shared providers above. The mail launcher, feedback manager,
        // permission helper, and the offline store and service helper factories are made for this
        // call.
        ActionManagerInjector.injectRepository(instance, tabBarRepositoryProvider.get());
        ActionManagerInjector.injectAnalytics(instance, analyticsTrackingHelperProvider.get());
        ActionManagerInjector.injectSdkSession(instance, environmentSettingsProvider.get());
        ActionManagerInjector.injectTracker(instance, analyticsTrackerProvider.get());
        ActionManagerInjector.injectDocumentRepository(instance, documentRepositoryProvider.get());
        ActionManagerInjector.injectNetwork(instance, new MailLauncher());
        ActionManagerInjector.injectDispatcher(instance,
                new AppFeedbackManager(appPreferencesProvider.get(), new MobileAppDeepLinkUtil()));
        ActionManagerInjector.injectConfig(instance, impersonationStateProvider.get());
        ActionManagerInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        ActionManagerInjector.injectStorage(instance, linkRouterProvider.get());
        ActionManagerInjector.injectAccountManager(instance, linkHandlerProvider.get());
        ActionManagerInjector.injectLogger(instance, snackbarDisplayManagerProvider.get());
        ActionManagerInjector.injectUserStore(instance, mobileDeepLinkParserProvider.get());
        ActionManagerInjector.injectAppState(instance, offlineModeManagerProvider.get());
        ActionManagerInjector.injectOfflineStore(instance,
                OfflineStoreFactory2.create(appModule, serviceNowSdkProvider).get());
        // The shared document view model, the same object that the parameter form and item mapper
        // use.
        ActionManagerInjector.injectErrorHandler(instance, parameterDocumentViewModelProvider.get());
        ActionManagerInjector.injectNavigator(instance, performanceTraceRepositoryProvider.get());
        ActionManagerInjector.injectPreferences(instance,
                new PermissionHelper(new AndroidPermissionProvider(contextProvider.get())));
        ActionManagerInjector.injectResources(instance, resourcesProvider.get());
        ActionManagerInjector.injectSdk(instance, serviceNowSdkProvider.get());
        ActionManagerInjector.injectSyncManager(instance, themeColorsProvider.get());
        ActionManagerInjector.injectMetrics(instance, snackbarDisplayManagerProvider.get());
        ActionManagerInjector.injectServiceHelper(instance, ServiceFactory.create(serviceNowSdkProvider).get());
    }

    @Override
    public void inject(AuthenticatedWebView instance) {
        // The view gets providers for both tokens rather than values.
        AuthenticatedWebViewMembersInjector.injectTokenSource(instance,
                SdkStringFactory2.create(appModule, serviceNowSdkProvider));
        // Each get of this provider asks SdkTokenFactory again, against the current SDK.
        AuthenticatedWebViewMembersInjector.injectUserTokenSource(instance,
                () -> SdkTokenFactory.provide(appModule, serviceNowSdkProvider.get()));
        AuthenticatedWebViewMembersInjector.injectNotifier(instance,
                new ForcedLogoutTracker(firebaseAnalyticsProvider.get()));
        // The collection flag is read once, here, and stored as a value.
        AuthenticatedWebViewMembersInjector.injectInteractiveSession(instance, collectionEnabledProvider.get());
        AuthenticatedWebViewMembersInjector.injectUrlFilter(instance, linkHandlerProvider.get());
        AuthenticatedWebViewMembersInjector.injectSessionController(instance, serviceNowSdkProvider.get());
        // The user agent is built for this view from the analytics config and the properties
        // store.
        AuthenticatedWebViewMembersInjector.injectUserAgent(instance,
                UserAgentFactory.create(appModule, analyticsConfigProvider, serverPropertiesStoreProvider).get());
    }

    private void injectEnvironmentsActivity(EnvironmentsActivity instance) {
        // Each activity and fragment injected here first gets its own dispatcher, so the fragments
        // it hosts can be injected in turn.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        EnvironmentsActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        EnvironmentsActivityInjector.injectPreferences(instance, appPreferencesProvider.get());
        EnvironmentsActivityInjector.injectPinManager(instance, pinManagerProvider.get());
        EnvironmentsActivityInjector.injectSdkClient(instance, serviceNowSdkProvider.get());
        EnvironmentsActivityInjector.injectAppSettings(instance, offlineModeManagerProvider.get());
        // The analytics tracker is passed as a provider, so the activity fetches it only when it
        // uses it.
        EnvironmentsActivityInjector.injectAnalyticsProvider(instance, analyticsTrackerProvider);
        EnvironmentsActivityInjector.injectDeviceToken(instance, deviceTokenProvider.get());
        EnvironmentsActivityInjector.injectEnvironmentRepository(instance, environmentRepositoryProvider.get());
        EnvironmentsActivityInjector.injectCurrentEnvironment(instance, environmentModelProvider.get());
        EnvironmentsActivityInjector.injectTelemetry(instance, performanceTraceRepositoryProvider.get());
        // A new snackbar helper for each activity.
        EnvironmentsActivityInjector.injectSnackbarHelper(instance, new SnackbarHelper());
        EnvironmentsActivityInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        EnvironmentsActivityInjector.injectVideoLoader(instance, linkHandlerProvider.get());
        EnvironmentsActivityInjector.injectVideoPlayer(instance, linkRouterProvider.get());
        EnvironmentsActivityInjector.injectMamManager(instance, authControllerProvider.get());
        EnvironmentsActivityInjector.injectErrorHandler(instance, errorReporterProvider.get());
        EnvironmentsActivityInjector.injectThemeColor(instance, themeColorsProvider.get());
        // The disposables come from StaticProviderFactory, not from a field of this graph.
        EnvironmentsActivityInjector.injectDisposables(instance, StaticProviderFactory.provide());
    }

    private void injectEditEnvironmentActivity(EditEnvironmentActivity instance) {
        // Editing an environment needs only the view model factory, preferences, the SDK and the
        // offline manager.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        EditEnvironmentActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        EditEnvironmentActivityInjector.injectAppNavigator(instance, appPreferencesProvider.get());
        EditEnvironmentActivityInjector.injectAuthApi(instance, serviceNowSdkProvider.get());
        EditEnvironmentActivityInjector.injectAppSettings(instance, offlineModeManagerProvider.get());
    }

    private void injectAddEnvironmentFragment(AddEnvironmentFragment instance) {
        // The add screen gets the error reporter, trace repository and view model factory.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        AddEnvironmentFragmentInjector.injectNavigator(instance, errorReporterProvider.get());
        AddEnvironmentFragmentInjector.injectAnalytics(instance, performanceTraceRepositoryProvider.get());
        AddEnvironmentFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    private void injectCreatePinActivity(CreatePinActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        // The PIN screen needs only the shared PIN manager.
        CreatePinActivityInjector.injectPinManager(instance, pinManagerProvider.get());
    }

    private void injectTabsActivity(TabsActivity instance) {
        // The tabs activity gets the shared repositories and controllers, plus objects made for it
        // alone: a feedback manager and an offline snackbar presenter.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        TabsActivityInjector.injectTabBarRepository(instance, tabBarRepositoryProvider.get());
        TabsActivityInjector.injectMenuController(instance, dynamicMenuControllerProvider.get());
        TabsActivityInjector.injectThemeColors(instance, themeColorsProvider.get());
        TabsActivityInjector.injectAlpRepository(instance, alpRepositoryProvider.get());
        TabsActivityInjector.injectDocumentRepository(instance, documentRepositoryProvider.get());
        TabsActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        TabsActivityInjector.injectFeedbackManager(instance,
                new AppFeedbackManager(appPreferencesProvider.get(), new MobileAppDeepLinkUtil()));
        // Each tabs activity gets a new presenter from the uncached provider.
        TabsActivityInjector.injectOfflineSnackbarPresenter(instance, offlineSnackbarPresenterProvider.get());
        TabsActivityInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        TabsActivityInjector.injectOfflineModeManager(instance, offlineModeManagerProvider.get());
        TabsActivityInjector.injectOfflineRepository(instance, offlineRepositoryProvider.get());
    }

    private void injectAlpFragment(AlpFragment instance) {
        // The ALP fragment receives its members through setters rather than injector classes.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setTabBarRepository(tabBarRepositoryProvider.get());
        instance.setDocumentRepository(documentRepositoryProvider.get());
        instance.setOfflineModeManager(offlineModeManagerProvider.get());
        instance.setNetworkMonitor(networkMonitorProvider.get());
        instance.setThemeColors(themeColorsProvider.get());
        instance.setPerformanceTracker(performanceTraceRepositoryProvider.get());
        instance.setChartReportRepository(chartReportRepositoryProvider.get());
        instance.setAccessibilityPrefs(chartAccessibilityPrefsProvider.get());
        instance.setSnackbarDisplayManager(snackbarDisplayManagerProvider.get());
    }

    /**
     * The attachment actions, by request code: take a photo (102), record a video (103, where
     * offered), pick an image of the gallery (104) or any file (105); captures go to the directory.
     */
    private ActionHandlerRegistry attachmentActions(File directory, boolean video) {
        // A LinkedHashMap keeps insertion order: 102, 103, 104, 105, or 102, 104, 105 when video
        // is false.
        Map<Integer, ActionHandlerRegistry.ActionHandler> handlers = new LinkedHashMap<>();
        // One permission helper is shared by the photo and video actions of this registry.
        PermissionHelper permissions = new PermissionHelper(new AndroidPermissionProvider(contextProvider.get()));
        handlers.put(102, TakePhotoActionFactory.provideInstance(permissions, directory, intentFactoryProvider.get()));
        // injectDocumentPresenter passes true; the parameter form passes false, so its registry
        // has no 103.
        if (video) {
            handlers.put(103, RecordVideoActionFactory.provideInstance(permissions, directory,
                    intentFactoryProvider.get()));
        }
        // The gallery picker needs no capture directory; the other three actions write into the
        // directory.
        handlers.put(104, new GalleryPickerAction(contextProvider.get(), intentFactoryProvider.get()));
        handlers.put(105, FileChooserActionFactory.provideInstance(contextProvider.get(), directory,
                intentFactoryProvider.get()));
        return new ActionHandlerRegistry(handlers);
    }

    /** A request to the instance on behalf of the signed-in user. */
    private okhttp3.Response withSessionToken(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        // The token is read on every request, so a new session token takes effect immediately.
        String token = serviceNowSdkProvider.get().getSessionToken();
        // With no token, the request goes out unchanged. Otherwise a copy carries "Authorization:
        // Bearer " plus the token, and OkHttp's header() replaces any Authorization header already
        // on it.
        return chain.proceed(token == null ? chain.request()
                : chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
    }

    /** The attachment members of a document screen's view model; its attachment actions are joined with them. */
    private <T extends DocumentPresenter> T injectDocumentPresenter(T instance) {
        // A new client for each view model, built from the SDK's client plus the token
        // interceptor. newBuilder keeps the SDK client's settings and connection pool.
        OkHttpClient client = serviceNowSdkProvider.get().getAppComponent().getHttpClient().newBuilder()
                .addInterceptor(this::withSessionToken).build();
        // One directory serves as the download target, the cache directory and the capture target
        // of the attachment actions.
        File attachmentsDir = CacheDirFactory.create(appModule, contextProvider).get();
        AttachmentViewModelInjector.setDownloader(instance, new Downloader(client, attachmentsDir));
        AttachmentViewModelInjector.setAttachmentService(instance, new AttachmentService(client));
        AttachmentViewModelInjector.setCacheDir(instance, attachmentsDir);
        // Document screens offer video, so the registry holds 102 to 105.
        AttachmentViewModelInjector.setConfig(instance, attachmentActions(attachmentsDir, true));
        // Each view model gets its own vault over the SDK's context.
        AttachmentViewModelInjector.setVault(instance, downloadVault());
        AttachmentViewModelInjector.setAppConfig(instance, offlineModeManagerProvider.get());
        // A new event bus for each view model.
        AttachmentViewModelInjector.injectEventBus(instance, new EventBus());
        // Returns the same instance, so callers can wrap a constructor call inline.
        return instance;
    }

    private void injectFormScreenFragment(FormScreenFragment instance) {
        // The shared document members go first, and the form's own members follow.
        injectDocumentFragment(instance);
        FormScreenFragmentInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        FormScreenFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        FormScreenFragmentInjector.injectAnalyticsTrackerProvider(instance, analyticsTrackerProvider);
        FormScreenFragmentInjector.injectPerformanceTraceRepository(instance, performanceTraceRepositoryProvider.get());
        // A new empty-state factory for each form screen.
        EmptyStateMembersInjector.injectEmptyStateHelper(instance, new EmptyStateViewFactory());
    }

    private void injectCellsTemplateFragment(CellsTemplateFragment instance) {
        // The cells screen gets the shared document members first.
        injectDocumentFragment(instance);
        CellsTemplateFragmentInjector.setAnalyticsProvider(instance, analyticsTrackerProvider);
        // Link spans are built from the link handler, a new mail launcher and the router.
        CellsTemplateFragmentInjector.setConfigHelper(instance, new LinkSpanFactory(linkHandlerProvider.get(),
                new MailLauncher(), linkRouterProvider.get()));
        CellsTemplateFragmentInjector.setNetworkState(instance, networkMonitorProvider.get());
        CellsTemplateFragmentInjector.setDocumentRepository(instance, documentRepositoryProvider.get());
        // The id is read from the fragment's arguments each time the provider is called;
        // requireArguments throws if the fragment has none.
        CellsTemplateFragmentInjector.setDocumentIdProvider(instance,
                () -> instance.requireArguments().getString("DOCUMENT_ID"));
        CellsTemplateFragmentInjector.setExtraHelper(instance, new ExtraHelper());
        CellsTemplateFragmentInjector.setStorage(instance, downloadVault());
        CellsTemplateFragmentInjector.setCellsHelper(instance, new CellsHelper());
        CellsTemplateFragmentInjector.setIntentFactory(instance, intentFactoryProvider.get());
        CellsTemplateFragmentInjector.setSettingsStore(instance, linkRouterProvider.get());
        CellsTemplateFragmentInjector.setMediaLoader(instance, linkHandlerProvider.get());
        CellsTemplateFragmentInjector.setTemplateRenderer(instance, mobileDeepLinkParserProvider.get());
        // Each cells screen gets its own media cache.
        CellsTemplateFragmentInjector.setMediaCache(instance, new MediaCache());
        CellsTemplateFragmentInjector.setRestClient(instance, serverPropertiesApiProvider.get());
        // The uncached store provider is passed on, so the screen looks the store up when it calls
        // it.
        CellsTemplateFragmentInjector.setPropertiesProvider(instance, serverPropertiesStoreProvider);
        CellsTemplateFragmentInjector.setSdk(instance, serviceNowSdkProvider.get());
        CellsTemplateFragmentInjector.setGestureListener(instance, new ScrollGestureListener());
        CellsTemplateFragmentInjector.setPhoneInfo(instance, themeColorsProvider.get());
        // Unlike the id, the context is read once, now, so the fragment must already have
        // arguments when it is injected.
        CellsTemplateFragmentInjector.setDocumentContext(instance,
                instance.requireArguments().getString("DOCUMENT_CONTEXT"));
    }

    private void injectFilterActivity(FilterActivity instance) {
        // The filter activity gets the security policy, view model factory, a new theming helper,
        // the menu controller, analytics and theme.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        FilterActivityInjector.injectSecurityPolicy(instance, securityPolicyProvider.get());
        FilterActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        FilterActivityInjector.injectThemedActivityHelper(instance, new ThemedActivityHelper());
        FilterActivityInjector.injectDestinationHelper(instance, dynamicMenuControllerProvider.get());
        FilterActivityInjector.injectAnalyticsProvider(instance, analyticsTrackerProvider);
        FilterActivityInjector.injectThemeColors(instance, themeColorsProvider.get());
    }

    private void injectServerFilterFragment(ServerFilterFragment instance) {
        // The server filter screen needs only a dispatcher, the view model factory and the theme
        // colours.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        ServerFilterFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ServerFilterFragmentInjector.injectEventHandler(instance, themeColorsProvider.get());
    }

    private void injectMapTemplateFragment(MapTemplateFragment instance) {
        // The map screen gets the shared document members first.
        injectDocumentFragment(instance);
        MapTemplateFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // This is mapTemplate's own MailLauncher, not the app.email one used elsewhere.
        MapTemplateFragment_MembersInjector.injectMapPresenter(instance, new mapTemplate.MailLauncher());
        MapTemplateFragment_MembersInjector.injectAnalyticsProvider(instance, analyticsTrackerProvider);
        MapTemplateFragment_MembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        // A new permission helper for each map screen.
        MapTemplateFragment_MembersInjector.injectPermissionHelper(instance,
                new PermissionHelper(new AndroidPermissionProvider(contextProvider.get())));
    }

    private void injectSelreVanFragment(SelreVanFragment instance) {
        // The SelreVan screen takes only the view model factory; its view model gets the rest.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setViewModelFactory(viewModelFactoryProvider.get());
    }

    private void injectChartTemplateFragment(ChartTemplateFragment instance) {
        // The chart screen gets the document and chart repositories and the accessibility
        // preferences through setters.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setDocumentRepository(documentRepositoryProvider.get());
        instance.setChartReportRepository(chartReportRepositoryProvider.get());
        instance.setAccessibilityPrefs(chartAccessibilityPrefsProvider.get());
    }

    private void injectPdfViewActivity(PdfViewActivity instance) {
        // The PDF viewer gets the security policy, theme colours and a new download vault.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        PdfViewActivityInjector.injectSecurityPolicy(instance, securityPolicyProvider.get());
        PdfViewActivityInjector.injectViewModel(instance, themeColorsProvider.get());
        PdfViewActivityInjector.injectVault(instance, downloadVault());
    }

    private void injectPreviewMediaActivity(PreviewMediaActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        PreviewMediaActivityInjector.injectSecurityPolicy(instance, securityPolicyProvider.get());
        PreviewMediaActivityInjector.injectViewModel(instance, themeColorsProvider.get());
        PreviewMediaActivityInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        PreviewMediaActivityInjector.injectVault(instance, downloadVault());
        // The image loader reads offline state and the SDK's offline manager.
        PreviewMediaActivityInjector.injectImageLoader(instance, new OfflineImageLoader(offlineModeManagerProvider.get(),
                serviceNowSdkProvider.get().getOfflineManager()));
    }

    private void injectParamsActivity(ParamsActivity instance) {
        // The params screen gets only a dispatcher.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    }

    /** The vault the SDK downloads files into (ServerPropertiesApi.fetchUrlProperties), read from there. */
    private FileVault downloadVault() {
        // A new vault on every call, over the SDK's app context, so each screen that takes one
        // gets its own object.
        return new FileVault(serviceNowSdkProvider.get().getAppContext().getContext());
    }

    /** The members of every document screen: the attachment and document bases. */
    private void injectDocumentFragment(AbstractDocumentFragment<?> instance) {
        // Every document screen gets the attachment base members first and then the document
        // members.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        BaseAttachmentFragmentMembersInjector.injectApplication(instance, applicationProvider.get());
        BaseAttachmentFragmentMembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        BaseAttachmentFragmentMembersInjector.injectMessageDisplayer(instance, snackbarDisplayManagerProvider.get());
        BaseAttachmentFragmentMembersInjector.injectConnectivity(instance, offlineModeManagerProvider.get());
        // A new upload helper for each screen.
        BaseAttachmentFragmentMembersInjector.injectUploadHelper(instance, new UploadHelper());
        DocumentFragmentInjector.injectDynamicMenu(instance, dynamicMenuControllerProvider.get());
        DocumentFragmentInjector.injectPermissionHelper(instance,
                new PermissionHelper(new AndroidPermissionProvider(contextProvider.get())));
        DocumentFragmentInjector.injectDocumentLoader(instance, themeColorsProvider.get());
        DocumentFragmentInjector.injectConnectivity(instance, offlineModeManagerProvider.get());
        DocumentFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    private void injectApplicationsFragment(ApplicationsFragment instance) {
        // The applications screen gets the tab bar, document and favourites repositories and the
        // snackbar manager.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setTabBarRepository(tabBarRepositoryProvider.get());
        instance.setDocumentRepository(documentRepositoryProvider.get());
        instance.setFavoritesRepository(favoritesRepositoryProvider.get());
        instance.setSnackbarDisplayManager(snackbarDisplayManagerProvider.get());
    }

    private void injectMobileDeepLinkActivity(MobileDeepLinkActivity instance) {
        // The mobile deep-link screen needs only a dispatcher and the view model factory.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }

    private void injectDeepLinkLaunchRedirectionActivity(DeepLinkLaunchRedirectionActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        DeepLinkLaunchRedirectionActivityMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
        DeepLinkLaunchRedirectionActivityMembersInjector.injectEventBus(instance, new EventBus());
        // The shared Gson is wrapped by the serializer factory for this activity.
        DeepLinkLaunchRedirectionActivityMembersInjector.injectGson(instance,
                GsonSerializerFactory.newInstance(gsonProvider.get()));
        // The SDK's settings, as they are at injection time.
        DeepLinkLaunchRedirectionActivityMembersInjector.injectConfig(instance, serviceNowSdkProvider.get().getSettings());
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }

    private void injectFavoritesFragment(FavoritesFragment instance) {
        // The favourites screen takes analytics as a provider; the other members are shared
        // singletons.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        ViewModelInjector.injectAnalytics(instance, analyticsTrackerProvider);
        ViewModelInjector.injectSession(instance, offlineModeManagerProvider.get());
        ViewModelInjector.injectTracker(instance, performanceTraceRepositoryProvider.get());
        ViewModelInjector.injectRepository(instance, themeColorsProvider.get());
        ViewModelInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    private void injectOutboxFragment(OutboxFragment instance) {
        // The outbox screen gets a new theming helper, network helper and action adapter for each
        // instance.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setViewModelFactory(viewModelFactoryProvider.get());
        instance.setSecurityPolicy(securityPolicyProvider.get());
        instance.setThemedActivityHelper(new ThemedActivityHelper());
        instance.setThemeColors(themeColorsProvider.get());
        instance.setAppPreferences(offlineModeManagerProvider.get());
        instance.setOutboxSyncManager(outboxSyncManagerProvider.get());
        instance.setNetworkHelper(new NetworkHelper());
        instance.setOutboxActionAdapter(new OutboxActionAdapter());
    }

    private void injectSingleTabActivity(SingleTabActivity instance) {
        // Also used for AlertActivity through the dispatcher.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        SingleTabActivityInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
        SingleTabActivityInjector.injectDocumentRepository(instance, documentRepositoryProvider.get());
    }

    /**
     * The parameter form's view model; its attachment inputs take a photo (102), an image of the
     * gallery (104) or any file (105) through the capture actions.
     */
    private Provider<ParameterViewModel> parameterViewModelProvider() {
        // The cache directory provider is shared by the attachment actions and the factory's own
        // directory argument.
        Provider<File> attachmentsDirProvider = CacheDirFactory.create(appModule, contextProvider);
        // One outbox documents repository for every parameter view model this provider makes,
        // because this method runs once, in initialize.
        Provider<ParameterDataRepository> outboxDocuments = DoubleCheck.provider(
                () -> new ParameterDataRepository(serviceNowSdkProvider.get(), documentRepositoryProvider.get()));
        // A new registry on each get, without video, so it holds only 102, 104 and 105.
        Provider<ActionHandlerRegistry> attachmentActions = () -> attachmentActions(attachmentsDirProvider.get(), false);
        ParameterFactory factory = ParameterFactory.create(applicationProvider,
                () -> new ParameterRepository(serviceNowSdkProvider.get()), parameterDocumentViewModelProvider,
                chartReportRepositoryProvider, outboxDocuments,
                () -> new DocumentKeyFactory(offlineModeManagerProvider.get()), Calendar::getInstance,
                themeRepositoryProvider,
                app.di3.ServiceFactory.create(chartReportRepositoryProvider, parameterDocumentViewModelProvider),
                resourcesProvider, ProviderFactory.create(performanceTraceRepositoryProvider),
                environmentSettingsProvider, analyticsTrackerProvider,
                OfflineStoreFactory2.create(appModule, serviceNowSdkProvider), gsonProvider, offlineModeManagerProvider,
                EventLog::new, attachmentsDirProvider, attachmentActions, () -> new FileVault(contextProvider.get()), () -> null,
                offlineModeManagerProvider);
        // Each get builds a new view model from the factory, then sets its attachment service to
        // one whose client carries the session token.
        return () -> {
            ParameterViewModel viewModel = factory.get();
            AttachmentViewModelInjector.setAttachmentService(viewModel,
                    new AttachmentService(serviceNowSdkProvider.get().getAppComponent().getHttpClient().newBuilder()
                            .addInterceptor(this::withSessionToken).build()));
            return viewModel;
        };
    }

    private void injectParameterActivity(ParameterActivity instance) {
        // The parameter activity gets a dispatcher, analytics as a provider, the security policy
        // and the view model factory.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        ParameterActivityMembersInjector.injectAnalyticsHandler(instance, analyticsTrackerProvider);
        ParameterActivityMembersInjector.injectSecurityPolicy(instance, securityPolicyProvider.get());
        ParameterActivityMembersInjector.injectPreferences(instance, viewModelFactoryProvider.get());
        // Forwards the script errors of the parameter documents' on-load UI rules while the screen lives.
        new MobileUIRulesLifecycleObserver(instance, new UiRulesRunner(parameterDocumentViewModelProvider.get().getErrors()),
                new UiRulesErrorHandler());
    }

    private void injectParameterFragment(ParameterFragment instance) {
        // The parameter fragment gets the same attachment base members as the document screens,
        // but not injectDocumentFragment.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        BaseAttachmentFragmentMembersInjector.injectApplication(instance, applicationProvider.get());
        BaseAttachmentFragmentMembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        BaseAttachmentFragmentMembersInjector.injectMessageDisplayer(instance, snackbarDisplayManagerProvider.get());
        BaseAttachmentFragmentMembersInjector.injectConnectivity(instance, offlineModeManagerProvider.get());
        BaseAttachmentFragmentMembersInjector.injectUploadHelper(instance, new UploadHelper());
        AppMembersInjector.injectSdk(instance, environmentSettingsProvider);
        AppMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
        // A new vault over the app context, not the SDK's context as downloadVault uses.
        AppMembersInjector.injectStorage(instance, new FileVault(contextProvider.get()));
        AppMembersInjector.injectMobileSky(instance, offlineModeManagerProvider.get());
        AppMembersInjector.injectLinks(instance, new ParameterPageAdapter());
        AppMembersInjector.injectController(instance, ProviderFactory.provideInstance(performanceTraceRepositoryProvider.get()));
        AppMembersInjector.injectWebSession(instance,
                new PermissionHelper(new AndroidPermissionProvider(contextProvider.get())));
        AppMembersInjector.injectPreferences(instance, snackbarDisplayManagerProvider.get());
        AppMembersInjector.injectNavigator(instance, themeColorsProvider.get());
        AppMembersInjector.injectSettings(instance, new UiRulesErrorHandler());
        AppMembersInjector.injectLogger(instance, viewModelFactoryProvider.get());
    }

    private void injectReferenceListFragment(ReferenceListFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.viewModelFactory = viewModelFactoryProvider.get();
        instance.themeColors = themeColorsProvider.get();
        instance.singleSelectReferenceListAdapter = new SingleSelectReferenceAdapter();
        instance.multiSelectReferenceListAdapter = new MultiSelectReferenceAdapter();
        instance.apiVersionProvider = environmentSettingsProvider;
        instance.selectedItemWithItemviewsAdapter = new SelectedItemsWithItemViewsAdapter();
        instance.selectedItemWithDisplayValueAdapter = new SelectedItemsWithDisplayValueAdapter();
        // The handler is bound to the main looper, so work posted through it runs on the UI
        // thread.
        instance.mainThreadHandler = new Handler(Looper.getMainLooper());
        instance.referenceListHelper = new ReferenceListHelper();
    }

    private void injectMultiselectActivity(MultiselectActivity instance) {
        // The multiselect screen receives the uncached store provider and a new theming helper.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        MultiselectActivityInjector.injectSecurityPolicy(instance, securityPolicyProvider.get());
        MultiselectActivityInjector.injectThemeHelper(instance, new ThemedActivityHelper());
        MultiselectActivityInjector.injectViewModel(instance, themeColorsProvider.get());
        MultiselectActivityInjector.injectSettingsProvider(instance, serverPropertiesStoreProvider);
    }

    private void injectCustomMapModalFragment(CustomMapModalFragment instance) {
        // The custom map modal gets the view model factory and new map view factories.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setViewModelFactory(viewModelFactoryProvider.get());
        instance.setMapViewListenerFactory(new MapViewListenerFactory());
        instance.setCustomMapViewManagerFactory(new CustomMapViewManagerFactory());
    }

    /** The web screen: its page talks to the app through the bridge's plugins, which the screen answers. */
    private void injectCabrilloWebViewFragment(CabrilloWebViewFragment instance) {
        // The web screen gets the attachment base members first.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        BaseAttachmentFragmentMembersInjector.injectApplication(instance, applicationProvider.get());
        BaseAttachmentFragmentMembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        BaseAttachmentFragmentMembersInjector.injectMessageDisplayer(instance, snackbarDisplayManagerProvider.get());
        BaseAttachmentFragmentMembersInjector.injectConnectivity(instance, offlineModeManagerProvider.get());
        BaseAttachmentFragmentMembersInjector.injectUploadHelper(instance, new UploadHelper());
        // One icon set, shared by the fragment and its home button generator.
        CabrilloButtonIcons buttonIcons = new CabrilloButtonIcons(contextProvider.get());
        CabrilloFragmentMembersInjector.injectAnalyticsProvider(instance, analyticsTrackerProvider);
        // The bridge holds seven plugins, each built on this fragment.
        CabrilloFragmentMembersInjector.injectBridge(instance, new CabrilloBridge(new ViewLayoutCabrilloPlugin(instance),
                new NavigationCabrilloPlugin(instance), new ModalCabrilloPlugin(instance),
                new MessageCabrilloPlugin(instance), new FlowControlCabrilloPlugin(instance),
                new AttachmentCabrilloPlugin(instance), new CameraCabrilloPlugin(instance)));
        CabrilloFragmentMembersInjector.injectButtonIcons(instance, buttonIcons);
        CabrilloFragmentMembersInjector.injectHomeButtonGenerator(instance, new CabrilloHomeButtonGenerator(buttonIcons,
                new CabrilloHomeButtonGeneratorHelper(contextProvider.get(), resourcesProvider.get())));
        // The fragment is passed three times because it fills all three roles the web view client
        // needs.
        CabrilloFragmentMembersInjector.injectWebViewClient(instance, new CabrilloWebViewClient(instance, instance, instance));
        CabrilloFragmentMembersInjector.injectBackendService(instance, new PageLoadTimer());
        CabrilloFragmentMembersInjector.injectExtensionService(instance, new IntentLauncher());
        CabrilloFragmentMembersInjector.injectStorage(instance, downloadVault());
        CabrilloFragmentMembersInjector.injectUserNotifier(instance, new ForcedLogoutTracker(firebaseAnalyticsProvider.get()));
        CabrilloFragmentMembersInjector.injectLinkRouter(instance, linkRouterProvider.get());
        CabrilloFragmentMembersInjector.injectUrlFilter(instance, linkHandlerProvider.get());
        CabrilloFragmentMembersInjector.injectDeepLinkParser(instance, mobileDeepLinkParserProvider.get());
        CabrilloFragmentMembersInjector.injectTraceRepository(instance, performanceTraceRepositoryProvider.get());
        CabrilloFragmentMembersInjector.injectPermissionHelper(instance,
                new PermissionHelper(new AndroidPermissionProvider(contextProvider.get())));
        CabrilloFragmentMembersInjector.injectSessionController(instance, serviceNowSdkProvider.get());
        CabrilloFragmentMembersInjector.injectThemeColors(instance, themeColorsProvider.get());
        CabrilloFragmentMembersInjector.injectConnectivity(instance, offlineModeManagerProvider.get());
        CabrilloFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // Cookies and the cache directory come from factories created here for each call.
        CabrilloFragmentMembersInjector.injectCookieManager(instance, CookieManagerFactory.create(appModule).get());
        CabrilloFragmentMembersInjector.injectCacheDir(instance, CacheDirFactory.create(appModule, contextProvider).get());
    }

    /** The handler of the messaging service: a push is stored and shown, or handled by NowPush. */
    private void injectSkyPushMessagingService(SkyPushMessagingService instance) {
        // Each service instance gets a new handler with its own disposables. The entity handler
        // keeps pushes in the app database and posts them through the shared builder factory, a
        // new channel manager and the notification manager.
        instance.pushMessagingHandler = new PushMessagingHandler(
                ResourceWrapperFactory.create(appModule, serviceNowSdkProvider, resourcesProvider),
                new PushNotificationEntityHandler(contextProvider.get(), appDatabaseProvider.get(),
                        notificationBuilderFactoryProvider.get(), new NotificationChannelManager(contextProvider.get()),
                        notificationManagerProvider.get()),
                SilentPushHandlerFactory.newInstance(), gsonProvider.get(),
                new PushNotificationFilter(serviceNowSdkProvider.get()), appDelegateProvider.get(),
                authControllerProvider.get(), applicationProvider.get(),
                SettingsFactory2.create(appModule, serviceNowSdkProvider),
                new app.injection.sync.DynamicMenuNavigator(contextProvider.get(),
                        notificationBuilderFactoryProvider.get(), notificationManagerProvider.get()),
                new CompositeDisposable());
    }

    private void injectNotificationActionService(NotificationActionService instance) {
        // The action service gets its members through setters, with no dispatcher.
        instance.setSdkClient(serviceNowSdkProvider.get());
        instance.setContext(contextProvider.get());
        instance.setPushActionRepository(new PushActionRepository(serviceNowSdkProvider.get()));
        instance.setNotificationManager(notificationManagerProvider.get());
        instance.setThemeColors(themeColorsProvider.get());
        instance.setNetworkHelper(new NetworkHelper());
        instance.setNotificationAppseeTracker(notificationAnalyticsProvider.get());
        instance.setNotificationRepository(notificationRepositoryProvider.get());
        // A constructor reference, so each get makes a new InlineReplyTimer.
        instance.setInlineReplyTimerProvider(NotificationActionService.InlineReplyTimer::new);
        instance.setNotificationbuilder(notificationBuilderFactoryProvider.get());
    }

    private void injectPushNotificationLaunchRedirectionActivity(PushNotificationLaunchRedirectionActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.viewModelFactory = viewModelFactoryProvider.get();
    }

    private void injectNotificationsFragment(NotificationsFragment instance) {
        // The notifications list gets the notification repository and theme colours.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setNotificationRepository(notificationRepositoryProvider.get());
        instance.setThemeColors(themeColorsProvider.get());
    }

    private void injectSettingsNotificationsFragment(SettingsNotificationsFragment instance) {
        // The notification settings screen takes the theme and the view model factory.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setThemeColors(themeColorsProvider.get());
        instance.setViewModelFactory(viewModelFactoryProvider.get());
    }

    private void injectCategoryDetailFragment(CategoryDetailFragment instance) {
        // The category screen gets the SDK and the notification analytics.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.setServiceNow(serviceNowSdkProvider.get());
        instance.setNotificationAnalytics(notificationAnalyticsProvider.get());
    }

    /** The chat screen joins the chat session last started; a new session gets its own objects. */
    private void injectChatFragment(ChatFragment instance) {
        // The session object is compared by identity: a different JsonObject, even one with equal
        // content, makes a new component, while the same object keeps the old component and its
        // state.
        JsonObject session = serviceNowSdkProvider.get().getChatSession();
        // On the first chat screen the field is null, so a component is always made.
        if (nowChatComponent == null || nowChatComponent.session != session) {
            nowChatComponent = new NowChatComponent(applicationProvider, serviceNowSdkProvider.get(), session,
                    themeColorsProvider);
        }
        // The fragment is injected by the chat component, not by a dispatcher from this class.
        nowChatComponent.injectChatFragment(instance);
    }

    private void injectSearchFragment(SearchFragment instance) {
        // The search screen gets its helpers on its fields; analytics comes as a provider.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.viewModelFactory = viewModelFactoryProvider.get();
        instance.permissionHelper = new PermissionHelper(new AndroidPermissionProvider(contextProvider.get()));
        instance.analyticsTracker = analyticsTrackingHelperProvider.get();
        instance.appseeAnalyticsTracker = analyticsTrackerProvider;
        instance.themeColors = themeColorsProvider.get();
        instance.searchPaddingManager = new SearchPaddingManager();
        instance.apiVersion = environmentSettingsProvider.get();
    }

    private void injectGlobalSearchResultsFragment(GlobalSearchResultsFragment instance) {
        // The results screen gets a new empty-state factory; analytics comes as a provider.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        instance.viewModelFactory = viewModelFactoryProvider.get();
        instance.themeColors = themeColorsProvider.get();
        instance.analyticsTrackingHelper = analyticsTrackingHelperProvider.get();
        instance.serviceNow = serviceNowSdkProvider.get();
        instance.performanceTraceRepository = performanceTraceRepositoryProvider.get();
        instance.appseeAnalyticsTracker = analyticsTrackerProvider;
        instance.emptyStateViewFactory = new EmptyStateViewFactory();
        instance.intentFactory = intentFactoryProvider.get();
    }

    /** The suggestion and autocomplete lists of the search screen. */
    private void injectGlobalSearchAutoCompleteFragment(GlobalSearchAutoCompleteFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        // A new results view model is made here for each fragment, outside the view model factory.
        SearchFragmentInjector.injectAndroidInjector(instance, new GlobalSearchResultsViewModel(serviceNowSdkProvider.get()));
        SearchFragmentInjector.injectTracker(instance, performanceTraceRepositoryProvider.get());
        SearchFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * application must be called before build; otherwise initialize passes null to
     * InstanceFactory.create, which rejects it.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        @Override
        public AppComponent build() {
            // Each build uses new modules and a new graph; the constructor runs initialize, so the
            // graph is complete before build returns.
            return new AppComponentImpl(new AppModule(), new FirebaseModule(), new SdkModule(), application);
        }
    }
}

/*
 * Dagger factory that assembles an AppDelegate from twenty-one dependencies, each held as a
 * Provider in a final field. The constructor and create only store the providers. get resolves
 * every one of them on each call, in field order, before handing the values to newInstance.
 * newInstance forwards them by position to the AppDelegate constructor, so the fields, the
 * constructor parameters, create, get and newInstance all follow one shared sequence. Unlike
 * factories that pass some providers through unresolved, this one hands AppDelegate only concrete
 * instances.
 */
package app.injection;

import app.chart.ui.LoadingStateHolder;
import app.injection.sync.ChatNotificationCanceller;

import com.google.firebase.FirebaseApp;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.SessionLogoutHandler;
import com.zennetec.mobilesky.analytics.ApplicationLifecycleAnalytics;
import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.ui.pin.PinManager;
import com.zennetec.mobilesky.utils.AppPreferences;
import com.zennetec.mobilesky.utils.AppVersionCacheCleaner;
import com.zennetec.mobilesky.utils.BundleCache;
import com.zennetec.mobilesky.utils.DeviceSecurityValidator;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.SecurityPolicy;
import com.zennetec.sdk.auth.environments.EnvironmentModel;

import geolocation.GeolocationDisableTrackingAlarmManager;
import geolocation.GeolocationTrackingServiceManager;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import foreground.ForegroundActivityStateTracker;

/**
 * Implementing Factory makes get the only build path, and the class holds no state besides its
 * providers, so one instance can serve repeated builds.
 */
public final class AppSessionFactory implements Factory<AppDelegate> {
    /**
     * First in the sequence: get resolves this provider before any other, so a failure here means
     * no later provider is touched.
     */
    private final Provider<ServiceNowSdk> sdkProvider;
    private final Provider<SessionLogoutHandler> sessionLogoutHandlerProvider;
    private final Provider<LoadingStateHolder> loadingStateHolderProvider;
    private final Provider<SecurityPolicy> securityPolicyProvider;
    private final Provider<PinManager> pinManagerProvider;
    private final Provider<DeviceSecurityValidator> deviceValidatorProvider;
    private final Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<EnvironmentRepository> repositoryProvider;
    /**
     * Supplies the EnvironmentModel value, which is separate from the EnvironmentRepository that
     * repositoryProvider just above supplies.
     */
    private final Provider<EnvironmentModel> environmentProvider;
    /**
     * The only plain platform type among the dependencies. Whatever File this provider yields
     * reaches AppDelegate as the attachmentsDir argument, eleventh in the sequence.
     */
    private final Provider<File> attachmentsDirProvider;
    private final Provider<OfflineModeManager> offlineModeManagerProvider;
    private final Provider<BundleCache> bundleCacheProvider;
    /**
     * This FirebaseApp comes from com.google.firebase, not from the crashlytics package used by
     * AnalyticsFactory.
     */
    private final Provider<FirebaseApp> firebaseAppProvider;
    private final Provider<AppVersionCacheCleaner> cacheCleanerProvider;
    private final Provider<GeolocationTrackingServiceManager> trackingServiceManagerProvider;
    private final Provider<GeolocationDisableTrackingAlarmManager> disableTrackingAlarmManagerProvider;
    /**
     * Eighteenth in the sequence; it is resolved together with the rest in get.
     */
    private final Provider<ForegroundActivityStateTracker> foregroundActivityStateTrackerProvider;
    private final Provider<ChatNotificationCanceller> chatNotificationCancellerProvider;
    /**
     * Resolved with get like the others, so AppDelegate receives a ToggleState object rather than
     * a boolean and reads its flag through getEnabled.
     */
    private final Provider<ToggleState> toggleProvider;
    /**
     * Last in the sequence, matching the final argument passed to the AppDelegate constructor.
     */
    private final Provider<RxJavaPluginsWrapper> rxJavaPluginsWrapperProvider;

    /**
     * Only stores the providers. Nothing is resolved here, so building the factory does not create
     * any dependency.
     */
    public AppSessionFactory(Provider<ServiceNowSdk> sdkProvider, Provider<SessionLogoutHandler> sessionLogoutHandlerProvider, Provider<LoadingStateHolder> loadingStateHolderProvider, Provider<SecurityPolicy> securityPolicyProvider, Provider<PinManager> pinManagerProvider, Provider<DeviceSecurityValidator> deviceValidatorProvider, Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider, Provider<AppPreferences> preferencesProvider, Provider<EnvironmentRepository> repositoryProvider, Provider<EnvironmentModel> environmentProvider, Provider<File> attachmentsDirProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<BundleCache> bundleCacheProvider, Provider<FirebaseApp> firebaseAppProvider, Provider<AppVersionCacheCleaner> cacheCleanerProvider, Provider<GeolocationTrackingServiceManager> trackingServiceManagerProvider, Provider<GeolocationDisableTrackingAlarmManager> disableTrackingAlarmManagerProvider, Provider<ForegroundActivityStateTracker> foregroundActivityStateTrackerProvider, Provider<ChatNotificationCanceller> chatNotificationCancellerProvider, Provider<ToggleState> toggleProvider, Provider<RxJavaPluginsWrapper> rxJavaPluginsWrapperProvider) {
        this.sdkProvider = sdkProvider;
        this.sessionLogoutHandlerProvider = sessionLogoutHandlerProvider;
        this.loadingStateHolderProvider = loadingStateHolderProvider;
        this.securityPolicyProvider = securityPolicyProvider;
        this.pinManagerProvider = pinManagerProvider;
        this.deviceValidatorProvider = deviceValidatorProvider;
        this.lifecycleAnalyticsProvider = lifecycleAnalyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.environmentProvider = environmentProvider;
        this.attachmentsDirProvider = attachmentsDirProvider;
        this.offlineModeManagerProvider = offlineModeManagerProvider;
        this.bundleCacheProvider = bundleCacheProvider;
        this.firebaseAppProvider = firebaseAppProvider;
        this.cacheCleanerProvider = cacheCleanerProvider;
        this.trackingServiceManagerProvider = trackingServiceManagerProvider;
        this.disableTrackingAlarmManagerProvider = disableTrackingAlarmManagerProvider;
        this.foregroundActivityStateTrackerProvider = foregroundActivityStateTrackerProvider;
        this.chatNotificationCancellerProvider = chatNotificationCancellerProvider;
        this.toggleProvider = toggleProvider;
        this.rxJavaPluginsWrapperProvider = rxJavaPluginsWrapperProvider;
    }

    @Override
    public AppDelegate get() {
        // Resolves all twenty-one providers on every call, left to right in Java's argument
        // evaluation order, and returns a new AppDelegate each time. Whether repeated calls share
        // dependency instances depends on each provider, not on this method. An exception from any
        // provider aborts the build before the AppDelegate constructor runs.
        return newInstance(this.sdkProvider.get(), this.sessionLogoutHandlerProvider.get(), this.loadingStateHolderProvider.get(), this.securityPolicyProvider.get(), this.pinManagerProvider.get(), this.deviceValidatorProvider.get(), this.lifecycleAnalyticsProvider.get(), this.preferencesProvider.get(), this.repositoryProvider.get(), this.environmentProvider.get(), this.attachmentsDirProvider.get(), this.offlineModeManagerProvider.get(), this.bundleCacheProvider.get(), this.firebaseAppProvider.get(), this.cacheCleanerProvider.get(), this.trackingServiceManagerProvider.get(), this.disableTrackingAlarmManagerProvider.get(), this.foregroundActivityStateTrackerProvider.get(), this.chatNotificationCancellerProvider.get(), this.toggleProvider.get(), this.rxJavaPluginsWrapperProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same parameter list, returning a new factory
     * on every call. Adding a dependency means extending this list at the same position as the
     * field, the constructor, get and newInstance.
     */
    public static AppSessionFactory create(Provider<ServiceNowSdk> sdkProvider, Provider<SessionLogoutHandler> sessionLogoutHandlerProvider, Provider<LoadingStateHolder> loadingStateHolderProvider, Provider<SecurityPolicy> securityPolicyProvider, Provider<PinManager> pinManagerProvider, Provider<DeviceSecurityValidator> deviceValidatorProvider, Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider, Provider<AppPreferences> preferencesProvider, Provider<EnvironmentRepository> repositoryProvider, Provider<EnvironmentModel> environmentProvider, Provider<File> attachmentsDirProvider, Provider<OfflineModeManager> offlineModeManagerProvider, Provider<BundleCache> bundleCacheProvider, Provider<FirebaseApp> firebaseAppProvider, Provider<AppVersionCacheCleaner> cacheCleanerProvider, Provider<GeolocationTrackingServiceManager> trackingServiceManagerProvider, Provider<GeolocationDisableTrackingAlarmManager> disableTrackingAlarmManagerProvider, Provider<ForegroundActivityStateTracker> foregroundActivityStateTrackerProvider, Provider<ChatNotificationCanceller> chatNotificationCancellerProvider, Provider<ToggleState> toggleProvider, Provider<RxJavaPluginsWrapper> rxJavaPluginsWrapperProvider) {
        return new AppSessionFactory(sdkProvider, sessionLogoutHandlerProvider, loadingStateHolderProvider, securityPolicyProvider, pinManagerProvider, deviceValidatorProvider, lifecycleAnalyticsProvider, preferencesProvider, repositoryProvider, environmentProvider, attachmentsDirProvider, offlineModeManagerProvider, bundleCacheProvider, firebaseAppProvider, cacheCleanerProvider, trackingServiceManagerProvider, disableTrackingAlarmManagerProvider, foregroundActivityStateTrackerProvider, chatNotificationCancellerProvider, toggleProvider, rxJavaPluginsWrapperProvider);
    }

    /**
     * Builds from instances the caller already holds, with no providers involved. The File
     * argument is passed on as attachmentsDir.
     */
    public static AppDelegate newInstance(ServiceNowSdk sdk, SessionLogoutHandler sessionLogoutHandler, LoadingStateHolder loadingStateHolder, SecurityPolicy securityPolicy, PinManager pinManager, DeviceSecurityValidator deviceValidator, ApplicationLifecycleAnalytics lifecycleAnalytics, AppPreferences preferences, EnvironmentRepository repository, EnvironmentModel environment, File attachmentsDir, OfflineModeManager offlineModeManager, BundleCache bundleCache, FirebaseApp firebaseApp, AppVersionCacheCleaner cacheCleaner, GeolocationTrackingServiceManager trackingServiceManager, GeolocationDisableTrackingAlarmManager disableTrackingAlarmManager, ForegroundActivityStateTracker foregroundActivityStateTracker, ChatNotificationCanceller chatNotificationCanceller, ToggleState toggleState, RxJavaPluginsWrapper rxJavaPluginsWrapper) {
        // The argument order mirrors this method's parameter order, which in turn mirrors get, so
        // all three must shift together.
        return new AppDelegate(sdk, sessionLogoutHandler, loadingStateHolder, securityPolicy, pinManager, deviceValidator, lifecycleAnalytics, preferences, repository, environment, attachmentsDir, offlineModeManager, bundleCache, firebaseApp, cacheCleaner, trackingServiceManager, disableTrackingAlarmManager, foregroundActivityStateTracker, chatNotificationCanceller, toggleState, rxJavaPluginsWrapper);
    }
}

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
 * Builds an AppDelegate from 21 providers. Provider<T> accepts only its own T, and every T here is
 * different, so an argument moved out of order in the constructor or create() fails to compile.
 */
public final class AppSessionFactory implements Factory<AppDelegate> {
    private final Provider<ServiceNowSdk> sdkProvider;
    private final Provider<SessionLogoutHandler> appConfigProvider;
    private final Provider<LoadingStateHolder> featureProvider;
    private final Provider<SecurityPolicy> securityPolicyProvider;
    private final Provider<PinManager> pinManagerProvider;
    private final Provider<DeviceSecurityValidator> deviceValidatorProvider;
    private final Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<EnvironmentRepository> repositoryProvider;
    private final Provider<EnvironmentModel> environmentProvider;
    private final Provider<File> fileProvider;
    private final Provider<OfflineModeManager> sessionProvider;
    private final Provider<BundleCache> settingsProvider;
    /**
     * This FirebaseApp comes from com.google.firebase, not from the crashlytics package used by
     * AnalyticsFactory.
     */
    private final Provider<FirebaseApp> crashlyticsProvider;
    private final Provider<AppVersionCacheCleaner> cacheProvider;
    private final Provider<GeolocationTrackingServiceManager> tokenProvider;
    private final Provider<GeolocationDisableTrackingAlarmManager> clientProvider;
    private final Provider<ForegroundActivityStateTracker> networkProvider;
    private final Provider<ChatNotificationCanceller> syncProvider;
    private final Provider<ToggleState> toggleProvider;
    private final Provider<RxJavaPluginsWrapper> helperProvider;

    /**
     * Only stores the providers. Nothing is created until get() is called.
     */
    public AppSessionFactory(Provider<ServiceNowSdk> sdkProvider, Provider<SessionLogoutHandler> appConfigProvider, Provider<LoadingStateHolder> featureProvider, Provider<SecurityPolicy> securityPolicyProvider, Provider<PinManager> pinManagerProvider, Provider<DeviceSecurityValidator> deviceValidatorProvider, Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider, Provider<AppPreferences> preferencesProvider, Provider<EnvironmentRepository> repositoryProvider, Provider<EnvironmentModel> environmentProvider, Provider<File> fileProvider, Provider<OfflineModeManager> sessionProvider, Provider<BundleCache> settingsProvider, Provider<FirebaseApp> crashlyticsProvider, Provider<AppVersionCacheCleaner> cacheProvider, Provider<GeolocationTrackingServiceManager> tokenProvider, Provider<GeolocationDisableTrackingAlarmManager> clientProvider, Provider<ForegroundActivityStateTracker> networkProvider, Provider<ChatNotificationCanceller> syncProvider, Provider<ToggleState> toggleProvider, Provider<RxJavaPluginsWrapper> helperProvider) {
        this.sdkProvider = sdkProvider;
        this.appConfigProvider = appConfigProvider;
        this.featureProvider = featureProvider;
        this.securityPolicyProvider = securityPolicyProvider;
        this.pinManagerProvider = pinManagerProvider;
        this.deviceValidatorProvider = deviceValidatorProvider;
        this.lifecycleAnalyticsProvider = lifecycleAnalyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.environmentProvider = environmentProvider;
        this.fileProvider = fileProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.cacheProvider = cacheProvider;
        this.tokenProvider = tokenProvider;
        this.clientProvider = clientProvider;
        this.networkProvider = networkProvider;
        this.syncProvider = syncProvider;
        this.toggleProvider = toggleProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public AppDelegate get() {
        // Every provider is asked on every call, and each call returns a new AppDelegate. Whether
        // the dependencies themselves are shared is up to each provider. Java evaluates the
        // arguments left to right, so they are obtained in parameter order. An exception from any
        // provider aborts the build before the constructor runs.
        return newInstance(this.sdkProvider.get(), this.appConfigProvider.get(), this.featureProvider.get(), this.securityPolicyProvider.get(), this.pinManagerProvider.get(), this.deviceValidatorProvider.get(), this.lifecycleAnalyticsProvider.get(), this.preferencesProvider.get(), this.repositoryProvider.get(), this.environmentProvider.get(), this.fileProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.crashlyticsProvider.get(), this.cacheProvider.get(), this.tokenProvider.get(), this.clientProvider.get(), this.networkProvider.get(), this.syncProvider.get(), this.toggleProvider.get(), this.helperProvider.get());
    }

    /**
     * Equivalent to the constructor; keep both parameter lists identical.
     */
    public static AppSessionFactory create(Provider<ServiceNowSdk> sdkProvider, Provider<SessionLogoutHandler> appConfigProvider, Provider<LoadingStateHolder> featureProvider, Provider<SecurityPolicy> securityPolicyProvider, Provider<PinManager> pinManagerProvider, Provider<DeviceSecurityValidator> deviceValidatorProvider, Provider<ApplicationLifecycleAnalytics> lifecycleAnalyticsProvider, Provider<AppPreferences> preferencesProvider, Provider<EnvironmentRepository> repositoryProvider, Provider<EnvironmentModel> environmentProvider, Provider<File> fileProvider, Provider<OfflineModeManager> sessionProvider, Provider<BundleCache> settingsProvider, Provider<FirebaseApp> crashlyticsProvider, Provider<AppVersionCacheCleaner> cacheProvider, Provider<GeolocationTrackingServiceManager> tokenProvider, Provider<GeolocationDisableTrackingAlarmManager> clientProvider, Provider<ForegroundActivityStateTracker> networkProvider, Provider<ChatNotificationCanceller> syncProvider, Provider<ToggleState> toggleProvider, Provider<RxJavaPluginsWrapper> helperProvider) {
        return new AppSessionFactory(sdkProvider, appConfigProvider, featureProvider, securityPolicyProvider, pinManagerProvider, deviceValidatorProvider, lifecycleAnalyticsProvider, preferencesProvider, repositoryProvider, environmentProvider, fileProvider, sessionProvider, settingsProvider, crashlyticsProvider, cacheProvider, tokenProvider, clientProvider, networkProvider, syncProvider, toggleProvider, helperProvider);
    }

    /**
     * Builds from instances the caller already holds, with no providers involved. The File
     * argument is passed on as cacheDir.
     */
    public static AppDelegate newInstance(ServiceNowSdk sdk, SessionLogoutHandler appConfig, LoadingStateHolder featureFilter, SecurityPolicy securityPolicy, PinManager pinManager, DeviceSecurityValidator deviceValidator, ApplicationLifecycleAnalytics lifecycleAnalytics, AppPreferences preferences, EnvironmentRepository repository, EnvironmentModel environment, File cacheDir, OfflineModeManager session, BundleCache settings, FirebaseApp crashlytics, AppVersionCacheCleaner cacheCleaner, GeolocationTrackingServiceManager tokenProvider, GeolocationDisableTrackingAlarmManager client, ForegroundActivityStateTracker networkEventBus, ChatNotificationCanceller syncCoordinator, ToggleState toggleState, RxJavaPluginsWrapper helper) {
        return new AppDelegate(sdk, appConfig, featureFilter, securityPolicy, pinManager, deviceValidator, lifecycleAnalytics, preferences, repository, environment, cacheDir, session, settings, crashlytics, cacheCleaner, tokenProvider, client, networkEventBus, syncCoordinator, toggleState, helper);
    }
}

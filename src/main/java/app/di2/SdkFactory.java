package app.di2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennetec.sdk.ServiceNowSdk;

import app.auth.IntentHandler;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.runtime.UserComponent;
import com.google.firebase.FirebaseApp;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds the ServiceNowSdk from eight dependencies through SdkModule.provideSdk. This class keeps
 * no built instance, so every get() calls provideSdk again and creates through the module anew.
 */
public final class SdkFactory implements Factory<ServiceNowSdk> {
    private final SdkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<TraceSink> appConfigProvider;
    private final Provider<TraceLogger> settingsProvider;
    private final Provider<FirebaseApp> firebaseAppProvider;
    private final Provider<CrashReporter> storeProvider;
    private final Provider<UserComponent> networkProvider;
    private final Provider<IntentHandler> cacheProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;

    /**
     * Fields are stored by position. As the declared types show, appConfigProvider carries the
     * TraceSink, settingsProvider the TraceLogger, storeProvider the CrashReporter and
     * networkProvider the UserComponent.
     */
    public SdkFactory(SdkModule module, Provider<Context> contextProvider,
                      Provider<TraceSink> appConfigProvider, Provider<TraceLogger> settingsProvider,
                      Provider<FirebaseApp> firebaseAppProvider, Provider<CrashReporter> storeProvider,
                      Provider<UserComponent> networkProvider, Provider<IntentHandler> cacheProvider,
                      Provider<FirebaseAnalytics> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.settingsProvider = settingsProvider;
        this.firebaseAppProvider = firebaseAppProvider;
        this.storeProvider = storeProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static SdkFactory create(SdkModule module, Provider<Context> contextProvider,
                                    Provider<TraceSink> appConfigProvider, Provider<TraceLogger> settingsProvider,
                                    Provider<FirebaseApp> firebaseAppProvider, Provider<CrashReporter> storeProvider,
                                    Provider<UserComponent> networkProvider, Provider<IntentHandler> cacheProvider,
                                    Provider<FirebaseAnalytics> analyticsProvider) {
        return new SdkFactory(module, contextProvider, appConfigProvider, settingsProvider,
                              firebaseAppProvider, storeProvider, networkProvider, cacheProvider,
                              analyticsProvider);
    }

    /**
     * Static, so a caller holding plain values can build the SDK without a factory instance.
     * Arguments reach provideSdk in exactly this order.
     */
    public static ServiceNowSdk provide(SdkModule module, Context context, TraceSink appConfig,
                                        TraceLogger settings, FirebaseApp firebaseApp,
                                        CrashReporter crashReporter, UserComponent userComponent,
                                        IntentHandler intentHandler,
                                        FirebaseAnalytics firebaseAnalytics) {
        return Preconditions.checkNotNullFromProvides(module.provideSdk(context, appConfig, settings, firebaseApp,
                                          crashReporter, userComponent, intentHandler,
                                          firebaseAnalytics));
    }

    @Override
    public ServiceNowSdk get() {
        // Java evaluates arguments left to right, so each field's get() runs in declaration order
        // on every call, all before provideSdk starts.
        return provide(module, contextProvider.get(), appConfigProvider.get(), settingsProvider.get(),
                       firebaseAppProvider.get(), storeProvider.get(), networkProvider.get(),
                       cacheProvider.get(), analyticsProvider.get());
    }
}

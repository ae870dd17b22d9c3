package app.di2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennetec.sdk.ServiceNowSdk;

import app.auth.IntentHandler;
import app.core.TraceLogger;
import app.core.TraceSink;
import app.crash.CrashReporter;
import app.runtime.UserComponent;

/**
 * Builds the ServiceNowSdk from eight dependencies through SdkModule.provideSdk. This class keeps
 * no built instance, so every get() calls provideSdk again and creates through the module anew.
 */
public final class SdkFactory implements dg.e_2<ServiceNowSdk> {
    private final SdkModule module;
    private final ph.a_2<Context> contextProvider;
    private final ph.a_2<TraceSink> appConfigProvider;
    private final ph.a_2<TraceLogger> settingsProvider;
    private final ph.a_2<com.google.firebase.c_2> firebaseAppProvider;
    private final ph.a_2<CrashReporter> storeProvider;
    private final ph.a_2<UserComponent> networkProvider;
    private final ph.a_2<IntentHandler> cacheProvider;
    private final ph.a_2<FirebaseAnalytics> analyticsProvider;

    /**
     * Fields are stored by position. As the declared types show, appConfigProvider carries the
     * TraceSink, settingsProvider the TraceLogger, storeProvider the CrashReporter and
     * networkProvider the UserComponent.
     */
    public SdkFactory(SdkModule module, ph.a_2<Context> contextProvider,
                      ph.a_2<TraceSink> appConfigProvider, ph.a_2<TraceLogger> settingsProvider,
                      ph.a_2<com.google.firebase.c_2> firebaseAppProvider, ph.a_2<CrashReporter> storeProvider,
                      ph.a_2<UserComponent> networkProvider, ph.a_2<IntentHandler> cacheProvider,
                      ph.a_2<FirebaseAnalytics> analyticsProvider) {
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

    public static SdkFactory create(SdkModule module, ph.a_2<Context> contextProvider,
                                    ph.a_2<TraceSink> appConfigProvider, ph.a_2<TraceLogger> settingsProvider,
                                    ph.a_2<com.google.firebase.c_2> firebaseAppProvider, ph.a_2<CrashReporter> storeProvider,
                                    ph.a_2<UserComponent> networkProvider, ph.a_2<IntentHandler> cacheProvider,
                                    ph.a_2<FirebaseAnalytics> analyticsProvider) {
        return new SdkFactory(module, contextProvider, appConfigProvider, settingsProvider,
                              firebaseAppProvider, storeProvider, networkProvider, cacheProvider,
                              analyticsProvider);
    }

    /**
     * Static, so a caller holding plain values can build the SDK without a factory instance.
     * Arguments reach provideSdk in exactly this order.
     */
    public static ServiceNowSdk provide(SdkModule module, Context context, TraceSink appConfig,
                                        TraceLogger settings, com.google.firebase.c_2 firebaseApp,
                                        CrashReporter crashReporter, UserComponent userComponent,
                                        IntentHandler intentHandler,
                                        FirebaseAnalytics firebaseAnalytics) {
        return dg.j_2.f(module.provideSdk(context, appConfig, settings, firebaseApp,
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

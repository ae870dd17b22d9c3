/*
 * Dagger factory that builds the ServiceNowSdk through SdkModule.provideSdk. get() resolves all
 * nine providers and passes the values to the static provide, which rejects a null SDK. The static
 * create and the constructor take the same arguments in the same order, and provide takes the
 * resolved values in that order too.
 */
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

public final class SdkFactory implements Factory<ServiceNowSdk> {
    /**
     * SdkModule, not AppModule, owns provideSdk.
     */
    private final SdkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<TraceSink> traceSinkProvider;
    private final Provider<TraceLogger> traceLoggerProvider;
    private final Provider<FirebaseApp> firebaseAppProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<UserComponent> userComponentProvider;
    private final Provider<IntentHandler> intentHandlerProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;

    /**
     * Fields are stored by position.
     */
    public SdkFactory(SdkModule module, Provider<Context> contextProvider,
                      Provider<TraceSink> traceSinkProvider, Provider<TraceLogger> traceLoggerProvider,
                      Provider<FirebaseApp> firebaseAppProvider, Provider<CrashReporter> crashReporterProvider,
                      Provider<UserComponent> userComponentProvider, Provider<IntentHandler> intentHandlerProvider,
                      Provider<FirebaseAnalytics> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.traceSinkProvider = traceSinkProvider;
        this.traceLoggerProvider = traceLoggerProvider;
        this.firebaseAppProvider = firebaseAppProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.userComponentProvider = userComponentProvider;
        this.intentHandlerProvider = intentHandlerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Entry point that only calls the constructor, passing the arguments in the same order.
     */
    public static SdkFactory create(SdkModule module, Provider<Context> contextProvider,
                                    Provider<TraceSink> traceSinkProvider, Provider<TraceLogger> traceLoggerProvider,
                                    Provider<FirebaseApp> firebaseAppProvider, Provider<CrashReporter> crashReporterProvider,
                                    Provider<UserComponent> userComponentProvider, Provider<IntentHandler> intentHandlerProvider,
                                    Provider<FirebaseAnalytics> analyticsProvider) {
        return new SdkFactory(module, contextProvider, traceSinkProvider, traceLoggerProvider,
                              firebaseAppProvider, crashReporterProvider, userComponentProvider, intentHandlerProvider,
                              analyticsProvider);
    }

    /**
     * Callers that already hold the nine values can build the SDK without a factory instance. A
     * null result from provideSdk makes checkNotNullFromProvides throw a NullPointerException.
     */
    public static ServiceNowSdk provide(SdkModule module, Context context, TraceSink traceSink,
                                        TraceLogger traceLogger, FirebaseApp firebaseApp,
                                        CrashReporter crashReporter, UserComponent userComponent,
                                        IntentHandler intentHandler,
                                        FirebaseAnalytics firebaseAnalytics) {
        return Preconditions.checkNotNullFromProvides(module.provideSdk(context, traceSink, traceLogger, firebaseApp,
                                          crashReporter, userComponent, intentHandler,
                                          firebaseAnalytics));
    }

    @Override
    public ServiceNowSdk get() {
        // Java evaluates these arguments left to right, so each provider's get() runs in parameter
        // order. Any provider that builds its object does so before provideSdk is called. All nine
        // run on every get(), and this class caches nothing.
        return provide(module, contextProvider.get(), traceSinkProvider.get(), traceLoggerProvider.get(),
                       firebaseAppProvider.get(), crashReporterProvider.get(), userComponentProvider.get(),
                       intentHandlerProvider.get(), analyticsProvider.get());
    }
}

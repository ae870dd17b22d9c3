package app.injection;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.c_2;

import factory.Factory;

import provider.Provider;

/**
 * Every get() resolves all four providers and builds a new FirebaseSetup.
 */
public final class AnalyticsFactory implements Factory<FirebaseSetup> {
    private final Provider<c_2> crashlyticsProvider;
    /**
     * Fully qualified because the imported crashlytics c_2 already takes the simple name.
     */
    private final Provider<com.google.firebase.perf.c_2> performanceProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;
    private final Provider<Boolean> debugEnabledProvider;

    public AnalyticsFactory(Provider<c_2> crashlyticsProvider, Provider<com.google.firebase.perf.c_2> performanceProvider, Provider<FirebaseAnalytics> analyticsProvider, Provider<Boolean> debugEnabledProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.performanceProvider = performanceProvider;
        this.analyticsProvider = analyticsProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    @Override
    public FirebaseSetup get() {
        // A null Boolean from debugEnabledProvider throws NullPointerException at unboxing.
        return newInstance(this.crashlyticsProvider.get(), this.performanceProvider.get(), this.analyticsProvider.get(), this.debugEnabledProvider.get().booleanValue());
    }

    public static AnalyticsFactory create(Provider<c_2> crashlyticsProvider, Provider<com.google.firebase.perf.c_2> performanceProvider, Provider<FirebaseAnalytics> analyticsProvider, Provider<Boolean> debugEnabledProvider) {
        return new AnalyticsFactory(crashlyticsProvider, performanceProvider, analyticsProvider, debugEnabledProvider);
    }

    public static FirebaseSetup newInstance(c_2 crashlytics, com.google.firebase.perf.c_2 performance, FirebaseAnalytics analytics, boolean isDebug) {
        return new FirebaseSetup(crashlytics, performance, analytics, isDebug);
    }
}

/*
 * Dagger factory for FirebaseSetup. get resolves the crashlytics, performance, analytics and
 * debug-flag providers on every call and passes them to newInstance, which builds a fresh
 * FirebaseSetup and can also be called directly with ready instances. create only wraps the
 * constructor.
 */
package app.injection;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.google.firebase.perf.FirebasePerformance;

public final class AnalyticsFactory implements Factory<FirebaseSetup> {
    private final Provider<FirebaseCrashlytics> crashlyticsProvider;
    /**
     * Fully qualified because the imported crashlytics FirebaseCrashlytics already takes the simple name.
     */
    private final Provider<FirebasePerformance> performanceProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;
    /**
     * get unboxes this Boolean with booleanValue, so a null from this provider throws
     * NullPointerException.
     */
    private final Provider<Boolean> debugEnabledProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public AnalyticsFactory(Provider<FirebaseCrashlytics> crashlyticsProvider, Provider<FirebasePerformance> performanceProvider, Provider<FirebaseAnalytics> analyticsProvider, Provider<Boolean> debugEnabledProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.performanceProvider = performanceProvider;
        this.analyticsProvider = analyticsProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    @Override
    public FirebaseSetup get() {
        // The providers resolve left to right in argument order, and an exception from one stops
        // the build before the later providers run.
        return newInstance(this.crashlyticsProvider.get(), this.performanceProvider.get(), this.analyticsProvider.get(), this.debugEnabledProvider.get().booleanValue());
    }

    public static AnalyticsFactory create(Provider<FirebaseCrashlytics> crashlyticsProvider, Provider<FirebasePerformance> performanceProvider, Provider<FirebaseAnalytics> analyticsProvider, Provider<Boolean> debugEnabledProvider) {
        return new AnalyticsFactory(crashlyticsProvider, performanceProvider, analyticsProvider, debugEnabledProvider);
    }

    public static FirebaseSetup newInstance(FirebaseCrashlytics crashlytics, FirebasePerformance performance, FirebaseAnalytics analytics, boolean isDebug) {
        return new FirebaseSetup(crashlytics, performance, analytics, isDebug);
    }
}

package app.di2;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.zennetec.sdk.ServiceNowSdk;

/**
 * Provides the Firebase app and its Crashlytics, Analytics and Performance services, each
 * collecting only while the given flag is on.
 */
public class FirebaseModule {

    /**
     * The FirebaseApp of the active environment; null while no environment is active.
     */
    FirebaseApp provideFirebaseAppInit(Application application, ServiceNowSdk sdk) {
        return sdk.getFirebaseApp(application);
    }

    /**
     * The default FirebaseApp, initialized on first use.
     */
    FirebaseApp provideFirebaseAppSimple(Application application) {
        return FirebaseApp.initializeApp(application);
    }

    FirebaseApp provideFirebaseAppWithFlag(Application application, boolean enabled) {
        FirebaseApp firebaseApp = FirebaseApp.initializeApp(application);
        firebaseApp.setDataCollectionDefaultEnabled(enabled);
        return firebaseApp;
    }

    FirebaseCrashlytics provideCrashlytics(FirebaseApp firebaseApp, boolean enabled) {
        FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
        return crashlytics;
    }

    /**
     * Analytics exists only for the default app, so it is taken from the application.
     */
    FirebaseAnalytics provideFirebaseAnalytics(FirebaseApp firebaseApp, Application application, boolean enabled) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(application);
        analytics.setAnalyticsCollectionEnabled(enabled);
        return analytics;
    }

    FirebasePerformance provideFirebasePerformance(FirebaseApp firebaseApp, boolean enabled) {
        FirebasePerformance performance = FirebasePerformance.getInstance();
        performance.setPerformanceCollectionEnabled(enabled);
        return performance;
    }
}

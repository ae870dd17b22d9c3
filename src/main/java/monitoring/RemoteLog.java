package monitoring;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Logs a message or an error both locally and to the crash reporting backend, as a breadcrumb or
 * a non-fatal report. Without a Firebase app only the local log is written.
 */
public final class RemoteLog {
    private RemoteLog() {
    }

    public static void info(String message) {
        Timber.i(message);
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.log(message);
        }
    }

    public static void error(Throwable throwable, String message) {
        Timber.e(throwable, message);
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.log(message);
            crashlytics.recordException(throwable);
        }
    }

    private static FirebaseCrashlytics crashlytics() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (IllegalStateException notInitialized) {
            return null;
        }
    }
}

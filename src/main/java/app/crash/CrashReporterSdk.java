/*
 * Implements CrashReporter over Firebase Crashlytics. Each call fetches the FirebaseCrashlytics
 * singleton and hands it the breadcrumb or throwable, and the class keeps no state of its own.
 */
package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import javax.inject.Inject;

/** Sends breadcrumbs and non-fatal exceptions to Firebase Crashlytics. */
public class CrashReporterSdk implements CrashReporter {
  @Inject
  public CrashReporterSdk() {
  }

  @Override
  public void log(String message) {
    FirebaseCrashlytics.getInstance().log(message);
  }

  @Override
  public void recordException(Throwable throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable);
  }
}

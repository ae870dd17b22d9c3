package app.crash;

import javax.inject.Inject;
import timber.log.Timber;

/** Keeps breadcrumbs and exceptions in the log when no crash reporting backend is there. */
public class CrashReporterFallback implements CrashReporter {
  @Inject
  public CrashReporterFallback() {
  }

  @Override
  public void log(String message) {
    Timber.i(message);
  }

  @Override
  public void recordException(Throwable throwable) {
    Timber.e(throwable);
  }
}

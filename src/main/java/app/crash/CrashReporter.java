package app.crash;

/** Sends breadcrumbs and non-fatal exceptions to the crash reporting backend. */
public interface CrashReporter {
  void log(String message);

  void recordException(Throwable throwable);
}

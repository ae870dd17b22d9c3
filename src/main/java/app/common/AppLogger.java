package app.common;

import timber.log.Timber;

/** The SDK's own error-report logger: breadcrumbs and exceptions go to the log. */
public class AppLogger implements Logger2 {
  @Override
  public void logInfo(String message) {
    Timber.i(message);
  }

  @Override
  public void logException(Throwable e, String context) {
    Timber.e(e, context);
  }
}

/*
 * Passes a Throwable, with or without a message, to Timber at error level; the methods differ only
 * in their name and in whether a message is passed.
 */
package rf;

import timber.log.Timber;

/** Logs errors that end an Rx chain. */
public final class ErrorLogger {
  private ErrorLogger() {
  }

  public static void c(Throwable throwable) {
    Timber.e(throwable);
  }

  public static void logError(Throwable throwable, String message) {
    Timber.e(throwable, message);
  }

  public static void log(Throwable throwable) {
    Timber.e(throwable);
  }

  public static void report(Throwable throwable) {
    Timber.e(throwable);
  }

  public static void logError(Throwable throwable) {
    Timber.e(throwable);
  }

  public static void log(Throwable throwable, String message) {
    Timber.e(throwable, message);
  }
}

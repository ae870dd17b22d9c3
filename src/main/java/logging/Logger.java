/*
 * Routes every call straight to Timber, with several names for each level. d, debug and the format
 * form of log log at debug; info and logInfo log at info; w, warn, warning and logWarning log at
 * warn; the remaining methods, including log with a Throwable, log at error.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade over Timber: debug, info and warning messages, and errors with or without
 * a Throwable. Messages take String.format arguments.
 */
public final class Logger {
  private Logger() {
  }

  public static void d(String message, Object... args) {
    Timber.d(message, args);
  }

  public static void debug(String message, Object... args) {
    Timber.d(message, args);
  }

  /**
   * Shares its name with log(Throwable, String) at the end, but this form logs at debug while that
   * one logs at error.
   */
  public static void log(String message, Object... args) {
    Timber.d(message, args);
  }

  public static void info(String message, Object... args) {
    Timber.i(message, args);
  }

  /**
   * Takes no format arguments, so Timber is called with the message alone.
   */
  public static void logInfo(String message) {
    Timber.i(message);
  }

  public static void w(String message, Object... args) {
    Timber.w(message, args);
  }

  public static void warn(String message, Object... args) {
    Timber.w(message, args);
  }

  public static void warning(String message, Object... args) {
    Timber.w(message, args);
  }

  public static void warning(Throwable t, String message, Object... args) {
    Timber.w(t, message, args);
  }

  public static void logWarning(String message) {
    Timber.w(message);
  }

  public static void e(Throwable t) {
    Timber.e(t);
  }

  public static void e(String message, Object... args) {
    Timber.e(message, args);
  }

  public static void error(Throwable t) {
    Timber.e(t);
  }

  public static void error(String message, Object... args) {
    Timber.e(message, args);
  }

  public static void error(Throwable t, String message, Object... args) {
    Timber.e(t, message, args);
  }

  public static void exception(Throwable t) {
    Timber.e(t);
  }

  public static void report(Throwable t) {
    Timber.e(t);
  }

  public static void logError(String message) {
    Timber.e(message);
  }

  public static void logError(Throwable t) {
    Timber.e(t);
  }

  public static void logError(Throwable t, String message) {
    Timber.e(t, message);
  }

  public static void logException(Throwable t, String message) {
    Timber.e(t, message);
  }

  /**
   * Logs at error level with the Throwable, unlike log(String, Object...), which logs at debug.
   */
  public static void log(Throwable t, String message) {
    Timber.e(t, message);
  }
}

package app.common;

import logging.Logger;

/** Logs errors of the action flows; static, for callers without injection. */
public final class ErrorReporter {
  private ErrorReporter() {
  }

  public static void report(Throwable error, String message) {
    Logger.logError(error, message);
  }

  public static void log(String message) {
    Logger.logError(message);
  }
}

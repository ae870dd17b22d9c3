package app.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends SDK breadcrumbs to the loggers registered for error reports. */
public final class LogCollector {
  private static final List<Logger2> reportables = new CopyOnWriteArrayList<>();

  private LogCollector() {
  }

  /** Registers the given loggers; null entries are skipped. */
  public static void a(List<?> loggers) {
    for (Object logger : loggers) {
      if (logger instanceof Logger2 && !reportables.contains(logger)) {
        reportables.add((Logger2) logger);
      }
    }
  }

  /** Leaves a breadcrumb with every registered logger. */
  public static void b(String breadcrumb) {
    for (Logger2 logger : reportables) {
      logger.logInfo(breadcrumb);
    }
  }
}

/*
 * Logging contract for info messages and exceptions with a context string.
 */
package app.common;

public interface Logger2 {
  void logInfo(String message);
  void logException(final Throwable e, String context);
}

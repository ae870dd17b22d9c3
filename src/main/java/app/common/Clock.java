package app.common;

/**
 * Clock class provides current timestamp
 */
public final class Clock {
  /**
   * Wall-clock milliseconds since epoch; jumps if the system time changes.
   */
  public final long now() {
    return System.currentTimeMillis();
  }
}

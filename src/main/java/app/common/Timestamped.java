/*
 * Contract for objects carrying a mutable long timestamp, read and set.
 */
package app.common;

public interface Timestamped {
  long getTimestamp();

  void setTimestamp(long timestamp);
}

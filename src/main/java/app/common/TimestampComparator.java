package app.common;

import java.util.Comparator;

/** TimestampComparator class compare the time stamp. */
public class TimestampComparator implements Comparator<Timestamped> {
  @Override
  public int compare(Timestamped lhs, Timestamped rhs) {
    // Ascending by timestamp; Long.compare avoids the overflow of subtracting two longs.
    return Long.compare(lhs.getTimestamp(), rhs.getTimestamp());
  }
}

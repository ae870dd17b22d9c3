package app.features;

import android.os.SystemClock;
import app.core.TraceSink;
import javax.inject.Inject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Collects the app's performance traces. */
public class PerformanceTraceRepository implements TraceSink {
  @Inject
  public PerformanceTraceRepository() {
  }

  private final Map<String, Long> traceStarts = new ConcurrentHashMap<>();

  /** Starts the named trace; starting a running trace again restarts it. */
  public void startTrace(String name) {
    traceStarts.put(name, SystemClock.elapsedRealtime());
  }
}

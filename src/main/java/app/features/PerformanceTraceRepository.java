package app.features;

import android.os.SystemClock;

import app.core.TraceSink;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Inject;
import logging.Logger;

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

  /** Ends the named trace and logs how long it ran; a trace never started is ignored. */
  public void stopTrace(String name) {
    Long start = traceStarts.remove(name);
    if (start != null) {
      Logger.info("Trace %s took %d ms", name, SystemClock.elapsedRealtime() - start);
    }
  }
}

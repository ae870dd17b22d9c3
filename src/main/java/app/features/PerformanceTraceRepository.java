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
  private volatile String currentTrace;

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

  /** Starts timing a trace that finish ends; a trace still running is replaced. */
  public void record(String traceName) {
    currentTrace = traceName;
    startTrace(traceName);
  }

  /** Ends the trace started with record, at the given event. */
  public void finish(String event) {
    String trace = currentTrace;
    if (trace != null) {
      Logger.d("Trace %s ends at %s", trace, event);
      stopTrace(trace);
      currentTrace = null;
    }
  }
}

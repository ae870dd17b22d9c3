package app.features;

import android.os.SystemClock;

import app.core.TraceSink;
import javax.inject.Inject;
import logging.Logger;

/** Collects the app's performance traces. */
public class PerformanceTraceRepository implements TraceSink {
  @Inject
  public PerformanceTraceRepository() {
  }

  private String currentTrace;
  private long currentTraceStart;

  /** Starts timing a trace; a trace still running is replaced. */
  public synchronized void record(String traceName) {
    currentTrace = traceName;
    currentTraceStart = SystemClock.elapsedRealtime();
  }

  public void startTrace(String traceName) {
    record(traceName);
  }

  /** Ends the running trace at the given event and logs how long it took. */
  public synchronized void finish(String event) {
    if (currentTrace == null) {
      return;
    }
    Logger.d("Trace %s: %s after %d ms", currentTrace, event, SystemClock.elapsedRealtime() - currentTraceStart);
    currentTrace = null;
  }
}

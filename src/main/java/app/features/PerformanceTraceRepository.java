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

  private String traceName;
  private long traceStart;

  /** Starts timing a trace; a trace still running is replaced. */
  public synchronized void startTrace(String name) {
    traceName = name;
    traceStart = SystemClock.elapsedRealtime();
  }

  /** Ends the running trace with the event that ended it and logs how long it took. */
  public synchronized void stopTrace(String event) {
    if (traceName == null) {
      return;
    }
    Logger.d("Trace %s ended by %s after %d ms", traceName, event, SystemClock.elapsedRealtime() - traceStart);
    traceName = null;
  }
}

package af;

import app.core.TraceLogger;
import app.core.TraceSink;

/** Holds the host's tracing pieces for the SDK's startup; init refreshes them on every call. */
public class StartupTracker {
  private TraceSink traceSink;
  private TraceLogger traceLogger;

  public void k(TraceSink traceSink) {
    this.traceSink = traceSink;
  }

  public void l(TraceLogger traceLogger) {
    this.traceLogger = traceLogger;
  }
}

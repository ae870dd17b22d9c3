package app.features;

import app.core.TraceSink;
import javax.inject.Inject;

/** Collects the app's performance traces. */
public class PerformanceTraceRepository implements TraceSink {
  @Inject
  public PerformanceTraceRepository() {
  }
}

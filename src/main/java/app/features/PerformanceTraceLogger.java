/*
 * An injectable TraceLogger whose empty constructor is its only member.
 */
package app.features;

import app.core.TraceLogger;
import javax.inject.Inject;

/** Logs performance traces. */
public class PerformanceTraceLogger implements TraceLogger {
  @Inject
  public PerformanceTraceLogger() {
  }
}

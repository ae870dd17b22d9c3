package app.features;

import android.os.SystemClock;

import analytics.MamComponent;
import app.core.TraceSink;
import app.metrics.PerformanceEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Inject;
import logging.Logger;
import ve.ActionEvents;
import analytics.MamComponent;

/** Collects the app's performance traces. */
public class PerformanceTraceRepository implements TraceSink {
  @Inject
  public PerformanceTraceRepository() {
  }

  private final Map<String, Long> traceStarts = new ConcurrentHashMap<>();
  private volatile String currentTrace;

  /** Starts the named trace; it is the current trace until it stops. */
  public void startTrace(String name) {
    traceStarts.put(name, SystemClock.elapsedRealtime());
    currentTrace = name;
  }

  /**
   * Stops the named trace and logs how long it ran. Given an event rather than a running trace's
   * name, it stops the current trace at that event.
   */
  public void stopTrace(String nameOrEvent) {
    String name = traceStarts.containsKey(nameOrEvent) ? nameOrEvent : currentTrace;
    Long start = name != null ? traceStarts.remove(name) : null;
    if (start != null) {
      Logger.info("Trace %s (%s) took %d ms", name, nameOrEvent, SystemClock.elapsedRealtime() - start);
    }
    if (name != null && name.equals(currentTrace)) {
      currentTrace = null;
    }
  }

  /** Starts timing a trace that finish ends; a trace still running is replaced. */
  public void record(String traceName) {
    startTrace(traceName);
  }

  /** Ends the current trace at the given event. */
  public void finish(String event) {
    stopTrace(event);
  }

  /** Starts the trace of a screen event (see MamFactory.ScreenEventsHolder). */
  public void logScreenEvent(String event) {
    startTrace(event);
  }

  /** Ends the current trace at the given event (see AnalyticsEvent). */
  public void logAnalyticsEvent(String event) {
    stopTrace(event);
  }

  /** Logs an action's event with its properties. */
  public void logEvent(ActionEvents event) {
    Logger.info("Event %s %s", event.getName(), event.getProperties());
  }

  /** Starts the trace of the given component's screen. */
  public void setComponent(MamComponent component) {
    startTrace(component.getName());
  }

  /** Logs the event within the current trace. */
  public void track(MamComponent event) {
    Logger.info("Trace %s: %s", currentTrace, event.getName());
  }

  /** Ends the current trace at the given event. */
  public void traceEvent(PerformanceEvent event) {
    stopTrace(event.getName());
  }

  /** Stops the screen's trace, if it is running. */
  public void endScreen(String screen) {
    stopTrace(screen);
  }

  /** Starts the trace of a screen, named by its event. */
  public void startScreen(MamComponent screen) {
    startTrace(screen.getName());
  }

  /** Starts the trace of the screen now shown, named by MamFactory. */
  public void traceScreen(String screenTrace) {
    startTrace(screenTrace);
  }

}

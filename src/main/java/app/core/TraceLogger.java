package app.core;

/** Logs the app's performance traces. */
public interface TraceLogger {
}

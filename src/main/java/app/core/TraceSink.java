package app.core;

/** Receives the app's performance traces. */
public interface TraceSink {
}

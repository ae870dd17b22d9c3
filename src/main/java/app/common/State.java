package app.common;

/**
 * A holder the graph hands out through StateFactory, a new one each time; nothing in the app reads
 * members from it.
 */
public final class State {
}

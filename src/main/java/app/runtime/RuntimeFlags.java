package app.runtime;

/** Switches of the managed-app runtime. */
public interface RuntimeFlags {
}

package app.runtime;

/** The managed configuration part of the managed-app runtime. */
public interface ConfigComponent {
}

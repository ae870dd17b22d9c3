package be;

/** The host's event handler, kept by the SDK for the host to read back. */
public interface EventHandler {
}

package app.runtime;

/** The managed-app user of this device, handed to the SDK by the host app. */
public interface UserComponent {
}

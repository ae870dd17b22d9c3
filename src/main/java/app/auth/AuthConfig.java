package app.auth;

/** The sign-in settings the managed-app runtime is built with. */
public interface AuthConfig {
}

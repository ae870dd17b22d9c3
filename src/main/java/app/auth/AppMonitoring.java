package app.auth;

/** The app's monitoring (crash reports, performance, analytics) handed to the managed-app runtime. */
public interface AppMonitoring {
}

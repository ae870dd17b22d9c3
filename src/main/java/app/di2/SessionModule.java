package app.di2;

import app.features.Session;
import app.features.SessionSettings;

/**
 * Provides the session with one instance, opened with its settings.
 */
public class SessionModule {

    Session createSession(SessionSettings settings) {
        return new Session(settings);
    }
}

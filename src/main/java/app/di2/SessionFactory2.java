/*
 * Dagger factory for Session. get() resolves SessionSettings, and the static provide passes them
 * to SessionModule.createSession.
 */
package app.di2;

import app.features.Session;
import app.features.SessionSettings;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SessionFactory2 implements Factory<Session> {
    private final SessionModule module;
    private final Provider<SessionSettings> sessionProvider;

    public SessionFactory2(SessionModule module, Provider<SessionSettings> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static SessionFactory2 create(SessionModule module,
                                         Provider<SessionSettings> sessionProvider) {
        return new SessionFactory2(module, sessionProvider);
    }

    public static Session provide(SessionModule module, SessionSettings sessionSettings) {
        // checkNotNullFromProvides rejects a null session with a NullPointerException, so this
        // provide path never yields null.
        return Preconditions.checkNotNullFromProvides(module.createSession(sessionSettings));
    }

    @Override
    public Session get() {
        return provide(module, sessionProvider.get());
    }
}

package app.di2;

import app.features.Session;
import app.features.SessionSettings;

/**
 * Builds a Session from SessionSettings through SessionModule.createSession. Nothing is cached
 * here, so each get() asks the module again.
 */
public final class SessionFactory2 implements dg.e_2<Session> {
    private final SessionModule module;
    private final ph.a_2<SessionSettings> sessionProvider;

    public SessionFactory2(SessionModule module, ph.a_2<SessionSettings> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static SessionFactory2 create(SessionModule module,
                                         ph.a_2<SessionSettings> sessionProvider) {
        return new SessionFactory2(module, sessionProvider);
    }

    public static Session provide(SessionModule module, SessionSettings sessionSettings) {
        return dg.j_2.f(module.createSession(sessionSettings));
    }

    @Override
    public Session get() {
        return provide(module, sessionProvider.get());
    }
}

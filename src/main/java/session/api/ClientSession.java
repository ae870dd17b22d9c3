package session.api;

import p9.SessionListener;
import io.reactivex.rxjava3.core.Completable;
import pg.i_2;
import v9.SessionEvent;

/**
 * Session events are exposed both through getEvents and through registered listeners.
 */
public interface ClientSession {

    i_2<SessionEvent> getEvents();

    void registerListener(SessionListener listener);

    Completable getChannel(String uri);

    boolean isConnected();
}

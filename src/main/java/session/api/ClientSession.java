/*
 * Abstraction over a client session: events arrive as a Flowable, opening a channel for a URI is a
 * Completable, and listeners and a connection check complete it.
 */
package session.api;

import p9.SessionListener;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import v9.SessionEvent;

public interface ClientSession {

    Flowable<SessionEvent> getEvents();

    void registerListener(SessionListener listener);

    Completable getChannel(String uri);

    boolean isConnected();
}

package p9;

import v9.SessionEvent;

/** Told about each event of a client session, the same events its event stream carries. */
public interface SessionListener {
    void onSessionEvent(SessionEvent event);
}

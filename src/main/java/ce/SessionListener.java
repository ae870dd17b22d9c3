package ce;

import io.reactivex.rxjava3.core.Completable;

/** Told about the user session: sync requests, the end of the session and logout. */
public interface SessionListener {
  Completable syncAll(boolean force);

  void onSessionEnd();

  void onLogout(String message, boolean wasLoggedOut, String postMessageJs, String notificationId, String value);
}

package be;

import android.content.Context;
import android.net.Uri;

import ce.SessionListener;
import io.reactivex.rxjava3.core.Completable;

/**
 * Everything the SDK tells its listeners. Each event does nothing by default, so a listener
 * overrides only the ones it cares about.
 */
public interface SyncCallback
    extends NetworkStateListener, ResetListener, SessionListener, LifecycleListener, DeepLinkHandler {

  @Override
  default void onStateChanged(boolean isOffline) {
  }

  @Override
  default void onReset() {
  }

  @Override
  default Completable syncAll(boolean force) {
    return Completable.complete();
  }

  @Override
  default void onSessionEnd() {
  }

  @Override
  default void onLogout(String message, boolean wasLoggedOut, String postMessageJs, String notificationId, String value) {
  }

  @Override
  default void onStart() {
  }

  @Override
  default boolean onDeepLink(Uri url, Context context) {
    return false;
  }

  /** A user has just signed in. */
  default void onLoginCompleted() {
  }

  /** A session has started, after a sign-in or when the app starts signed in. */
  default void onSessionStarted() {
  }

  /** A saved session is picked up again. */
  default void onSessionResumed() {
  }
}

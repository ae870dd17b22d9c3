package be;

import android.content.Context;
import android.net.Uri;

import ce.SessionListener;
import io.reactivex.rxjava3.core.Completable;

/** Everything the SDK tells its listeners; a listener overrides only the events it needs. */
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
}

package g9;

import androidx.lifecycle.LifecycleObserver;

/** A process lifecycle observer that keeps the listeners told about the app leaving and returning to the foreground. */
public interface ForegroundListenerRegistry extends LifecycleObserver {
  void clearListeners();

  boolean addListener(ForegroundListener listener);

  boolean removeListener(ForegroundListener listener);
}

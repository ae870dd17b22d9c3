package be;

/** Told when the SDK's offline state changes. */
public interface NetworkStateListener {
  void onStateChanged(boolean isOffline);
}

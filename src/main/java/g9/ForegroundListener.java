package g9;

/** Told when the app stayed in the background past the timeout, and when it comes back after that. */
public interface ForegroundListener {
  void onBackgroundTimeout();

  void onReturnedToForeground();
}

package be;

/** Told when the SDK starts. */
public interface LifecycleListener {
  void onStart();
}

package be;

/** Told when the SDK resets its state. */
public interface ResetListener {
  void onReset();
}

package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/**
 * A value or event a view model publishes; set privately, exposed to views as LiveData. Views
 * that only care that something happened observe it with observeEvent.
 */
public class ObservableState<T> extends MutableLiveData<T> {
  public ObservableState() {
    super();
  }

  public ObservableState(T value) {
    super(value);
  }

  /** Runs the callback on every value set from now on, for as long as the owner is active. */
  public void observeEvent(LifecycleOwner owner, Runnable callback) {
    observe(owner, value -> callback.run());
  }
}

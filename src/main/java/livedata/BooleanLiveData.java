package livedata;

import androidx.lifecycle.MutableLiveData;

/** A Boolean LiveData whose unset value counts as false. */
public class BooleanLiveData extends MutableLiveData<Boolean> {
  public boolean isTrue() {
    return Boolean.TRUE.equals(getValue());
  }
}

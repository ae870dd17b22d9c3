/*
 * Holds a params screen's state as LiveData, so it outlives configuration changes and observers
 * see the latest value; every setter uses setValue, so each must be called on the main thread.
 */
package com.zennetec.mobilesky.ui.params;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** State of a params screen: which of its inputs is shown, whether it can be applied, when it closes. */
public class ParamsViewModel extends ViewModel {
    private final MutableLiveData<Object> currentState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>(false);
    /**
     * Carries no data: requestFinish sets null, which still notifies observers on every call, and
     * an observer that attaches later also receives it.
     */
    private final MutableLiveData<Void> finishEvent = new MutableLiveData<>();

    public LiveData<Object> getCurrentState() {
        return currentState;
    }

    public void setCurrentState(Object state) {
        currentState.setValue(state);
    }

    public LiveData<Boolean> getApplyEnabled() {
        return applyEnabled;
    }

    public void setApplyEnabled(boolean enabled) {
        applyEnabled.setValue(enabled);
    }

    public LiveData<Void> getFinishEvent() {
        return finishEvent;
    }

    public void requestFinish() {
        finishEvent.setValue(null);
    }
}

/*
 * Observes a screen's lifecycle and, each time the screen stops, dismisses the sync-progress,
 * detected and not-detected snackbars through the presenter. The observer has to be added to the
 * screen's lifecycle to take effect.
 */
package com.zennetec.mobilesky.ui.offline;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Takes the offline snackbars of a screen away when the screen stops. */
public class OfflineSnackbarLifecycleObserver implements DefaultLifecycleObserver {
    private final OfflineSnackbarPresenter presenter;

    public OfflineSnackbarLifecycleObserver(OfflineSnackbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // All three are dismissed on every stop, whether or not each is showing.
        presenter.dismissSyncProgressSnackbar();
        presenter.dismissDetectedSnackbar();
        presenter.dismissNotDetectedSnackbar();
    }
}

package com.zennetec.mobilesky.ui.offline;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.zennetec.sdk.rest.models.actions.AlertModel;

import java.util.List;

import app.livedata.ObservableState;

/** A sync dialog: a title, a message and a positive and a negative button, in the given style. */
public abstract class BaseSyncDialog extends DialogFragment {

    /**
     * The side of a screen that starts outbox syncs and shows how they went. The screens react to
     * different moments, so all but the result callbacks do nothing unless overridden.
     */
    public interface SyncDialogListener {
        ObservableState<SyncResult> getSyncResultLiveData();

        void onSyncResult(AppCompatActivity activity, SyncResult syncResult);

        void showAlerts(AppCompatActivity activity, List<AlertModel> alerts);

        default void onSyncStarted() {
        }

        default void onSyncCompleted(AppCompatActivity activity) {
        }

        default void showSyncSuccessSnackbar(AppCompatActivity activity) {
        }

        default void startSync() {
        }

        /** A retry starts the sync again. */
        default void retrySync() {
            startSync();
        }

        default void onSyncRequested(boolean showDialog) {
        }

        default void onDialogRetryCancelled() {
        }

        default void onDialogDismissed() {
        }

        default void onSyncStopped() {
        }

        default void onOfflineStateChanged(boolean enabled) {
        }

        default void onOfflineModeChanged() {
        }
    }

    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;
    @StyleRes
    private int style;

    protected void setupDialog(String title, String message, String positiveButton, String negativeButton,
                               @StyleRes int style) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.style = style;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(), style)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, this::onPositiveClick)
                .setNegativeButton(negativeButton, this::onNegativeClick)
                .create();
    }

    protected abstract void onPositiveClick(DialogInterface dialog, int which);

    protected abstract void onNegativeClick(DialogInterface dialog, int which);
}

/*
 * Shows a confirmation dialog for one write-back action and reports the answer to its host. show
 * stores the action on a new instance and adds it under TAG. onCreateDialog builds the alert from
 * the action's redirection. Each button, or a cancel, looks up the host through getListener at
 * that moment, records an analytics event and then calls the matching callback. An instance
 * rebuilt without its action closes itself.
 */
package app.document.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.sdk.rest.models.general.Redirection;

/**
 * Asks the user to confirm a write-back whose redirection carries a confirmation text. The host
 * (the parent fragment or the activity) runs the confirmed action and tracks the answer.
 */
public class DocumentActions extends DialogFragment {
    private static final String TAG = "DocumentActions";
    private static final String ANALYTICS_CATEGORY = "write_back_confirmation";

    /**
     * Every method has a default, so a host overrides only what it needs; without any override,
     * confirming ends in the no-op onWriteBack.
     */
    public interface DocumentActionListener {
        /** The user confirmed the write-back; by default it goes to onWriteBack. */
        default void onWriteBackAction(@Nullable ActionManager.WriteBackAction action) {
            onWriteBack(action);
        }

        default void trackAnalyticsEvent(@Nullable String category, @Nullable String action) {
        }

        default void onWriteBack(@Nullable ActionManager.WriteBackAction action) {
        }

        /** The user cancelled the write-back. */
        default void onCancelled() {
        }
    }

    /** Not parcelable, so a dialog restored without it closes at once. */
    private ActionManager.WriteBackAction action;

    public static void show(FragmentManager fragmentManager, ActionManager.WriteBackAction action) {
        DocumentActions dialog = new DocumentActions();
        dialog.action = action;
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The action is missing here, as after a recreation; turning off showsDialog and
        // dismissing keeps an empty dialog from appearing, and super's dialog only meets the
        // non-null return.
        if (action == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        Redirection redirection = action.getRedirection();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(redirection.getTitle())
                .setMessage(redirection.getConformationText());
        String confirm = redirection.getConfirmLabel();
        String cancel = redirection.getCancelLabel();
        // Labels missing from the redirection fall back to the platform's OK and Cancel texts.
        builder.setPositiveButton(confirm != null ? confirm : getString(android.R.string.ok), (dialog, which) -> {
            // The host is looked up at click time, not kept, so the current parent or activity
            // after a recreation receives it; with no host, nothing is tracked or run.
            DocumentActionListener listener = getListener();
            if (listener != null) {
                listener.trackAnalyticsEvent(ANALYTICS_CATEGORY, "confirmed");
                listener.onWriteBackAction(action);
            }
        });
        builder.setNegativeButton(cancel != null ? cancel : getString(android.R.string.cancel), (dialog, which) -> {
            DocumentActionListener listener = getListener();
            if (listener != null) {
                listener.trackAnalyticsEvent(ANALYTICS_CATEGORY, "cancelled");
                listener.onCancelled();
            }
        });
        return builder.create();
    }

    /**
     * Cancelling without a button, such as back or a touch outside, reports the same cancelled
     * event and callback as the cancel button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        DocumentActionListener listener = getListener();
        if (listener != null) {
            listener.trackAnalyticsEvent(ANALYTICS_CATEGORY, "cancelled");
            listener.onCancelled();
        }
    }

    @Nullable
    private DocumentActionListener getListener() {
        // A parent fragment that implements the listener wins over the activity; if neither does,
        // null.
        if (getParentFragment() instanceof DocumentActionListener) {
            return (DocumentActionListener) getParentFragment();
        }
        return getActivity() instanceof DocumentActionListener ? (DocumentActionListener) getActivity() : null;
    }
}

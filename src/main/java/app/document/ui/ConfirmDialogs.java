/*
 * The dialog's texts and style live in its arguments and survive recreation, while the write-back
 * action lives only in a field set before show. Confirming passes the action to the parent
 * fragment if it implements WriteBackListener. The cancel button has no listener, so it only
 * closes the dialog.
 */
package app.document.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zennetec.mobilesky.utils.ActionManager;

/** Confirmation dialogs of document screens. */
public final class ConfirmDialogs {
    private static final String TAG = "ConfirmDialog";

    /** A host that runs a write-back once the user confirms it. */
    public interface WriteBackListener {
        void onWriteBack(ActionManager.WriteBackAction action);
    }

    private ConfirmDialogs() {
    }

    /**
     * Asks before running a write-back; confirming hands it to the fragment that owns the
     * FragmentManager, cancelling drops it.
     */
    public static void showConfirm(FragmentManager fragmentManager, ActionManager.WriteBackAction action,
                                   String title, String text, String confirmLabel, String cancelLabel,
                                   @StyleRes int style) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putString("confirm", confirmLabel);
        args.putString("cancel", cancelLabel);
        args.putInt("style", style);
        dialog.setArguments(args);
        // Set directly on the instance because it never enters the bundle, so a recreated dialog
        // starts with a null action.
        dialog.action = action;
        // Every dialog uses the same tag, so the tag alone cannot tell two pending confirmations
        // apart.
        dialog.show(fragmentManager, TAG);
    }

    /** The action is not parcelable, so a dialog restored without it closes at once. */
    public static class ConfirmDialog extends DialogFragment {
        ActionManager.WriteBackAction action;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // setShowsDialog(false) stops the fragment from showing a window, and
            // dismissAllowingStateLoss removes it even after state was saved. A default dialog is
            // still returned because this method must not return null.
            if (action == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext(), args.getInt("style"))
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("text"))
                    .setPositiveButton(args.getString("confirm"), (dialog, which) -> {
                        // The parent is checked when the button is pressed. With an activity's
                        // FragmentManager the parent is null, so nothing runs.
                        if (getParentFragment() instanceof WriteBackListener) {
                            ((WriteBackListener) getParentFragment()).onWriteBack(action);
                        }
                    })
                    .setNegativeButton(args.getString("cancel"), null)
                    .create();
        }
    }
}

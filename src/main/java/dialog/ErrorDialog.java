/*
 * Shows an alert with a message and a single button, both taken from the arguments that
 * newInstance sets; the button just dismisses the fragment.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A message with one button that closes it. */
public class ErrorDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    public static ErrorDialog newInstance(String message, String button) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, button);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the texts from the arguments rather than from fields lets the dialog be rebuilt
        // with the same text after the fragment is recreated.
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(requireArguments().getString(ARG_BUTTON), (d, which) -> dismiss())
                .create();
    }
}

/*
 * Asks for a password and passes it to the host listener, keeping the dialog open while the host
 * checks it. The host answers through showError or hideProgress, and each of them does nothing
 * before the dialog has been shown.
 */
package kc;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.support.R;

/**
 * Asks for the user's password to confirm a write-back. OK hands it to the host and waits (OK
 * disabled) until the host shows an error or dismisses the dialog.
 */
public class PickerCallbacks extends DialogFragment {
    /** The host that checks the credentials. */
    public interface Listener {
        void onCredentialsEntered(String password);
    }

    private EditText password;
    private Button okButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        password = new EditText(requireContext());
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The positive button gets no listener here, because a listener set on the builder would
        // close the dialog on every tap.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.e_credentials_title)
                .setView(password)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> {
            // The button exists only once the dialog is shown, which is why okButton stays null
            // until then.
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setOnClickListener(this::onOk);
        });
        return dialog;
    }

    private void onOk(View view) {
        Listener listener = HostLookup.find(this, Listener.class);
        // With no host listener, the tap does nothing and the button stays enabled.
        if (listener != null) {
            // Clears the last error before a new try.
            password.setError(null);
            okButton.setEnabled(false);
            listener.onCredentialsEntered(password.getText().toString());
        }
    }

    public void showError(String message) {
        if (password != null) {
            password.setError(message);
        }
    }

    public void hideProgress() {
        if (okButton != null) {
            okButton.setEnabled(true);
        }
    }
}

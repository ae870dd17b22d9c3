/*
 * Asks the user to type their name as a signature. OK passes the signature's typed-name field id
 * and the typed text to the host listener found at tap time, and Cancel closes the dialog with no
 * call.
 */
package kc;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zennetec.sdk.rest.models.general.signature.Signature;
import com.zennetec.support.R;

/** Asks the user to sign a write-back by typing their name; OK hands the name to the host. */
public class SignatureDialog extends DialogFragment {
    private static final String TAG = "signature_dialog";
    private static final String ARG_FIELD_ID = "typedNameFieldId";

    /** The host that completes the signed action. */
    public interface Listener {
        void onSigned(String typedNameFieldId, String typedName);
    }

    public static void show(FragmentManager fragmentManager, Signature signature) {
        SignatureDialog dialog = new SignatureDialog();
        Bundle args = new Bundle();
        // Only the field id is stored, in the arguments, so it survives the dialog being
        // recreated.
        args.putString(ARG_FIELD_ID, signature.getTypedNameFieldId());
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText name = new EditText(requireContext());
        // Giving the field an id lets Android save and restore the typed text when the dialog is
        // recreated.
        name.setId(android.R.id.edit);
        name.setSingleLine(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.e_signature_title)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Listener listener = HostLookup.find(this, Listener.class);
                    if (listener != null) {
                        // The text is passed as typed, with no trimming, so an empty name still
                        // reaches the host.
                        listener.onSigned(requireArguments().getString(ARG_FIELD_ID), name.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

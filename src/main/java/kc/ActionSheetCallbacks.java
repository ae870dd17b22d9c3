/*
 * Shows an acknowledgement's text in a confirm dialog. OK looks up the host listener at tap time
 * and tells it to continue, while Cancel only closes the dialog.
 */
package kc;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zennetec.sdk.rest.models.general.signature.Acknowledgement;

/** Shows a write-back's acknowledgement text; OK tells the host (parent fragment or activity) to go on. */
public class ActionSheetCallbacks extends DialogFragment {
    private static final String TAG = "acknowledgement_dialog";
    private static final String ARG_TEXT = "text";

    /** The host that continues the action once the user acknowledged it. */
    public interface Listener {
        void onAcknowledged();
    }

    public static void show(FragmentManager fragmentManager, Acknowledgement acknowledgement) {
        ActionSheetCallbacks dialog = new ActionSheetCallbacks();
        Bundle args = new Bundle();
        // Only the text goes into the arguments, so the dialog can be rebuilt after recreation
        // without the acknowledgement object.
        args.putString(ARG_TEXT, acknowledgement.getText());
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_TEXT))
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The listener is looked up at tap time rather than stored, so a host
                    // recreated since the dialog opened still gets the call; with no matching
                    // host, the tap only closes the dialog.
                    Listener listener = HostLookup.find(this, Listener.class);
                    if (listener != null) {
                        listener.onAcknowledged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

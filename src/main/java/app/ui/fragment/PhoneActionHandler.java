/*
 * Reads a Phone and a colour from the arguments newInstance stores (createDialog only forwards to
 * it), lists two rows labelled with the number, and turns the tapped row's index into a
 * PhoneAction. The listener is looked up at tap time, parent fragment first and then the activity.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.sdk.rest.models.general.Phone;
import com.zennetec.support.R;

/**
 * Offers to call or text a phone number; the choice goes to the host's PhoneActionListener. The
 * options are shown in the theme's primary colour.
 */
public class PhoneActionHandler extends DialogFragment {
    public static final String TAG = "PhoneActionHandler";
    private static final String ARG_PHONE = "phone";
    private static final String ARG_COLOR = "primary_color";

    public enum PhoneAction {
        DIAL_NUMBER,
        SEND_SMS
    }

    public interface PhoneActionListener {
        void onPhoneAction(@NonNull PhoneAction action, @NonNull Phone phone);
    }

    public static PhoneActionHandler newInstance(Phone phone, int primaryColor) {
        PhoneActionHandler dialog = new PhoneActionHandler();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHONE, phone);
        args.putInt(ARG_COLOR, primaryColor);
        dialog.setArguments(args);
        return dialog;
    }

    public static PhoneActionHandler createDialog(Phone phone, int primaryColor) {
        return newInstance(phone, primaryColor);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final Phone phone = args.getParcelable(ARG_PHONE);
        // Row indexes map onto enum declaration order: row 0 is DIAL_NUMBER and row 1 is SEND_SMS,
        // so the labels below must stay in the same order as the constants.
        final PhoneAction[] actions = PhoneAction.values();
        CharSequence[] labels = {
                getString(R.string.phone_action_call, phone.getNumber()),
                getString(R.string.phone_action_text, phone.getNumber())
        };
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(phone.getLabel())
                .setItems(labels, (d, which) -> {
                    // Looking the host up on each tap, not once at creation, means whichever
                    // parent or activity holds the dialog at that moment receives the choice; with
                    // none, the tap only closes the dialog.
                    PhoneActionListener listener = getListener();
                    if (listener != null) {
                        listener.onPhoneAction(actions[which], phone);
                    }
                })
                .setNegativeButton(com.zennetec.nowchat.R.string.cancel, null)
                .create();
        // The Cancel button exists only once the dialog shows, so its colour is set from the show
        // listener; the item rows keep the default text colour.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(args.getInt(ARG_COLOR)));
        return dialog;
    }

    @Nullable
    private PhoneActionListener getListener() {
        if (getParentFragment() instanceof PhoneActionListener) {
            return (PhoneActionListener) getParentFragment();
        }
        return getActivity() instanceof PhoneActionListener ? (PhoneActionListener) getActivity() : null;
    }
}

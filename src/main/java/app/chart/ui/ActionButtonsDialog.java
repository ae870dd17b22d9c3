/*
 * A dialog that lists action buttons by title. newInstance puts the buttons and the limited flag
 * into the arguments, so onCreateDialog can rebuild the list from them after the fragment is
 * recreated. When limited, a row is enabled only if its button has an action that is available
 * offline. A pick goes to the parent fragment if it implements SelectionCallback; otherwise
 * nothing happens.
 */
package app.chart.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a screen's action buttons. While the buttons are unavailable (offline or on a restricted
 * device), those whose action does not work offline are shown disabled. A pick goes to the host's
 * SelectionCallback.
 */
public class ActionButtonsDialog extends DialogFragment {
    public static final String TAG = "ActionButtonsDialog";
    private static final String ARG_BUTTONS = "action_buttons";
    private static final String ARG_LIMITED = "limited";

    /** A host that shows its action buttons in this dialog. */
    public interface ButtonsCallback {
        void showActionButtons(List<ActionButtonModel> actionButtons);
    }

    public interface SelectionCallback {
        void onActionSelected(ActionModel action, ActionButtonModel trigger);
    }

    public static ActionButtonsDialog newInstance(List<ActionButtonModel> actionButtons, boolean limited) {
        ActionButtonsDialog dialog = new ActionButtonsDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores parcelable lists of that type.
        args.putParcelableArrayList(ARG_BUTTONS, new ArrayList<>(actionButtons));
        args.putBoolean(ARG_LIMITED, limited);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // One list supplies both the titles and the picks, so the index the dialog reports maps to
        // the same button.
        final List<ActionButtonModel> buttons = args.getParcelableArrayList(ARG_BUTTONS);
        final boolean limited = args.getBoolean(ARG_LIMITED);
        List<String> titles = new ArrayList<>();
        for (ActionButtonModel button : buttons) {
            titles.add(button.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(),
                android.R.layout.simple_list_item_1, titles) {
            @Override
            public boolean isEnabled(int position) {
                // For example, with limited set, a button whose action is null or not available
                // offline is shown disabled and cannot be picked.
                return !limited || isAvailableOffline(buttons.get(position));
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the list ask isEnabled for each row.
                return false;
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setAdapter(adapter, (dialog, which) -> onButtonPicked(buttons.get(which)))
                .create();
    }

    private static boolean isAvailableOffline(ActionButtonModel button) {
        ActionModel action = button.getActionModel();
        // A missing action counts as unavailable offline.
        return action != null && action.isAvailableOffline();
    }

    private void onButtonPicked(ActionButtonModel button) {
        // Only the parent fragment is asked, so the host has to show this dialog through its child
        // fragment manager for the pick to arrive.
        if (getParentFragment() instanceof SelectionCallback) {
            ((SelectionCallback) getParentFragment()).onActionSelected(button.getActionModel(), button);
        }
    }
}

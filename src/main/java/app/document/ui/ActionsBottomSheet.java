/*
 * newInstance copies the buttons into the arguments so the sheet can rebuild after recreation, and
 * onCreateView shows their titles in a plain ListView. Tapping a row closes the sheet and passes
 * the button at that position to the parent fragment if it implements Listener. Otherwise, the tap
 * only closes the sheet.
 */
package app.document.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel;

import java.util.ArrayList;
import java.util.List;

/** The action buttons of a document screen, listed in a bottom sheet; a tapped button goes to the screen. */
public class ActionsBottomSheet extends BottomSheetDialogFragment {
    private static final String ARG_BUTTONS = "action_buttons";

    /** The document screen that shows the sheet. */
    public interface Listener {
        void onActionButtonClicked(ActionButtonModel actionButton);
    }

    public static ActionsBottomSheet newInstance(List<ActionButtonModel> buttons) {
        ActionsBottomSheet sheet = new ActionsBottomSheet();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle stores parcelable lists only as ArrayList; a
        // null list throws here.
        args.putParcelableArrayList(ARG_BUTTONS, new ArrayList<>(buttons));
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<ActionButtonModel> buttons = requireArguments().getParcelableArrayList(ARG_BUTTONS);
        List<String> titles = new ArrayList<>();
        // Titles are added in list order, so a row's position indexes the same button in buttons.
        for (ActionButtonModel button : buttons) {
            titles.add(button.getTitle());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> onButtonPicked(buttons.get(position)));
        return list;
    }

    private void onButtonPicked(ActionButtonModel button) {
        // The parent is found through getParentFragment, so a sheet shown with an activity's
        // FragmentManager has no parent, and a tap only dismisses it.
        dismiss();
        if (getParentFragment() instanceof Listener) {
            ((Listener) getParentFragment()).onActionButtonClicked(button);
        }
    }
}

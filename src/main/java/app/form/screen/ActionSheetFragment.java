/*
 * newInstance stores a copy of the items and the limited flag in the fragment's arguments, and
 * onCreateView reads them back to build a plain ListView of item titles. An adapter decides, row
 * by row, which rows can be picked. A tap dismisses the sheet and then hands the item to the
 * parent fragment. The sheet keeps no fields of its own, so what it shows comes only from the
 * arguments set by newInstance.
 */
package app.form.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.BottomSheetMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick actions of a form, in a bottom sheet. While the sheet is limited (offline), actions
 * that don't work offline are shown disabled. A pick goes to the host's ActionSheetListener.
 */
public class ActionSheetFragment extends BottomSheetDialogFragment {
    private static final String ARG_ITEMS = "items";
    private static final String ARG_LIMITED = "limited";

    /** The screen that shows the sheet. */
    public interface ActionSheetListener {
        void onBottomSheetItemSelected(BottomSheetMenuItem menuItem);
    }

    public static ActionSheetFragment newInstance(List<BottomSheetMenuItem> items, boolean limited) {
        ActionSheetFragment sheet = new ActionSheetFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the bundle stores parcelable lists only as
        // ArrayList.
        args.putParcelableArrayList(ARG_ITEMS, new ArrayList<>(items));
        args.putBoolean(ARG_LIMITED, limited);
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Items and flag come from the arguments, which the fragment manager restores when it
        // re-creates the sheet.
        final List<BottomSheetMenuItem> items = requireArguments().getParcelableArrayList(ARG_ITEMS);
        final boolean limited = requireArguments().getBoolean(ARG_LIMITED);
        List<String> titles = new ArrayList<>();
        for (BottomSheetMenuItem item : items) {
            titles.add(item.getTitle());
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, titles) {
            @Override
            public boolean isEnabled(int position) {
                // When the sheet is limited, an item with no action model is disabled as well, so
                // only actions that are known to work offline stay pickable.
                return !limited || (items.get(position).getActionModel() != null
                        && items.get(position).getActionModel().isAvailableOffline());
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the ListView ask isEnabled for each row instead of
                // treating every row as enabled.
                return false;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> onItemPicked(items.get(position)));
        return list;
    }

    private void onItemPicked(BottomSheetMenuItem item) {
        // The sheet closes before the pick is reported.
        dismiss();
        // A sheet whose parent fragment is absent or does not implement the listener drops the
        // pick without a call.
        if (getParentFragment() instanceof ActionSheetListener) {
            ((ActionSheetListener) getParentFragment()).onBottomSheetItemSelected(item);
        }
    }
}

/*
 * Builds one list row per SortType in enum order, labelled from each type's string resource, and
 * reports the picked type to the parent fragment. onStart and onDismiss bracket the dialog's time
 * on screen by telling that same listener to show the sort icon expanded and then collapsed.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.favorites.FavoritesViewModel;

/**
 * Offers the orders of the saved-screens list. The host's sort icon shows open while the dialog
 * is up.
 */
public class SortDialog extends DialogFragment {
    public static final String TAG = "SortDialog";

    public interface SortDialogListener {
        void onSortTypeSelected(FavoritesViewModel.SortType sortType);

        void updateSortIcon(boolean expanded);
    }

    public static SortDialog newInstance() {
        return new SortDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final FavoritesViewModel.SortType[] types = FavoritesViewModel.SortType.values();
        CharSequence[] labels = new CharSequence[types.length];
        // Row index equals the enum index, so the click handler can map which straight back
        // through types.
        for (int i = 0; i < types.length; i++) {
            labels[i] = getString(types[i].getStringRes());
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(labels, (dialog, which) -> {
                    SortDialogListener listener = getListener();
                    if (listener != null) {
                        listener.onSortTypeSelected(types[which]);
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        // onStart also runs when the screen returns from the background, so updateSortIcon(true)
        // may arrive more than once while the dialog is up.
        super.onStart();
        SortDialogListener listener = getListener();
        if (listener != null) {
            listener.updateSortIcon(true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after a row is picked as well as after Cancel or back, so the icon is collapsed
        // however the dialog closes.
        super.onDismiss(dialog);
        SortDialogListener listener = getListener();
        if (listener != null) {
            listener.updateSortIcon(false);
        }
    }

    @Nullable
    private SortDialogListener getListener() {
        // Only a parent fragment is accepted; shown directly from an activity, the dialog neither
        // reports a choice nor updates any icon.
        return getParentFragment() instanceof SortDialogListener
                ? (SortDialogListener) getParentFragment()
                : null;
    }
}

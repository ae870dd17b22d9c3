/*
 * Turns a map cluster's items into plain text lines and shows them as a list dialog with an OK
 * button. newInstance reduces each item to one string and stores the title and lines in the
 * fragment arguments. onCreateDialog reads them back from there, so the dialog can be rebuilt from
 * its arguments when the fragment is recreated.
 */
package cluster;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem;
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell;

import java.util.ArrayList;
import java.util.List;

/** Lists the items of a map cluster whose markers all sit on one spot. */
public class ClusterDialogFragment extends DialogFragment {
    /**
     * Bundle keys written by newInstance and read by onCreateDialog; both sides must use the same
     * key.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_LINES = "lines";

    /**
     * Each item is shown as its first text cell's value; the title and subtitle templates of the
     * map's cards are not applied to these lines.
     */
    public static ClusterDialogFragment newInstance(String title, List<ListTemplateItem> items,
                                                    String titleTemplate, String subtitleTemplate) {
        // One line per item, in the same order as the items.
        ArrayList<String> lines = new ArrayList<>();
        for (SGVItem item : items) {
            lines.add(firstText(item));
        }
        ClusterDialogFragment fragment = new ClusterDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArrayList(ARG_LINES, lines);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks the cells in order and returns the first TextValueCell whose value is non-null, so
     * text cells without a value are passed over: cells [image, text(null), text("Depot A")] give
     * "Depot A". An item with no cells or no text gives "", so the dialog still has one row per
     * item.
     */
    private static String firstText(SGVItem item) {
        if (item.getCells() != null) {
            for (Cell cell : item.getCells()) {
                if (cell instanceof TextValueCell && ((TextValueCell) cell).getValue() != null) {
                    return ((TextValueCell) cell).getValue();
                }
            }
        }
        return "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> lines = requireArguments().getStringArrayList(ARG_LINES);
        // No item listener is given, so tapping a row runs no code of this class.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setItems(lines.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

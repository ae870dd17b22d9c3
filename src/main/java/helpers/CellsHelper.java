/*
 * Renders a cells template's footer as title/value rows in the container given to attach, and
 * records whether the template's cell list has entries. bindCells clears and rebuilds the
 * container on each call and hands each row it adds to the listener.
 */
package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetec.sdk.rest.models.sgv.cells.Cell;
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell;
import com.zennetec.support.R;

import java.util.List;

import javax.inject.Inject;

/** Shows a cells template's footer cells in a container above the list, one title/value row each. */
public class CellsHelper {
    private ViewGroup container;
    private boolean hasVisibleCells;

    @Inject
    public CellsHelper() {
    }

    public void attach(ViewGroup container, CellsListener listener) {
        this.container = container;
    }

    /** Rebuilds the rows from the footer; remembers whether the template has visible cells. */
    public void bindCells(List<Cell> footer, List<Cell> cells, CellsListener listener) {
        // This is set before the container check, so hasVisibleCells holds even when attach was
        // never called.
        hasVisibleCells = cells != null && !cells.isEmpty();
        if (container == null) {
            return;
        }
        // Clearing first keeps repeated binds from stacking rows; a null footer leaves the
        // container empty.
        container.removeAllViews();
        if (footer == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (Cell cell : footer) {
            // A hidden cell gets no row and no listener call.
            if (cell.isHidden()) {
                continue;
            }
            View row = inflater.inflate(R.layout.e_cell_row, container, false);
            ((TextView) row.findViewById(R.id.title)).setText(cell.getTitle());
            // Other kinds of cell keep the value text that the layout already has.
            if (cell instanceof TextValueCell) {
                ((TextView) row.findViewById(R.id.tv_value)).setText(((TextValueCell) cell).getText(container.getContext()));
            }
            container.addView(row);
            // The call comes after addView, so the row is already in the container when the
            // listener gets it.
            listener.onCellBound(cell, row);
        }
    }

    /**
     * True for any non-empty cell list, hidden cells included.
     */
    public boolean hasVisibleCells() {
        return hasVisibleCells;
    }
}

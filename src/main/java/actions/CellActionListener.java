package actions;

import android.view.View;

import com.zennetec.sdk.rest.models.sgv.cells.Cell;

/** Told when a cell row is tapped or long-pressed. */
public interface CellActionListener {
    void onCellAction(Cell cell);

    /** Long presses are optional; a listener that has nothing to do for them keeps this. */
    default void onCellLongClick(Cell cell, View view) {
    }
}

package helpers;

import android.view.View;

import com.zennetec.sdk.rest.models.sgv.cells.Cell;

/** Told when CellsHelper has put a cell's view on screen, to finish it. */
public interface CellsListener {
    void onCellBound(Cell cell, View cellView);
}

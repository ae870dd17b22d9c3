package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.sgv.cells.Cell;

import java.util.List;

/**
 * An item made of cells. The package-private fields are reached by the parcel wrappers through
 * {@code CellsItem$$PackageHelper}.
 */
public class CellsItem {
    @SerializedName("Cells")
    List<Cell> cells;
    @SerializedName("RestrictedAccess")
    boolean restrictedAccess;
    @SerializedName("Id")
    String id;
    @SerializedName("Type")
    String type;

    public String getId() {
        return id;
    }

    public List<Cell> getCells() {
        return cells;
    }
}

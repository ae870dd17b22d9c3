/*
 * Static getter and setter pairs for the four package-private fields of CellsItem, so code in
 * other packages can copy an item field by field. SGVItem instances are accepted too, since
 * SGVItem extends CellsItem. Each method reads or assigns its one field with no checks.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import com.zennetec.sdk.rest.models.sgv.cells.Cell;

import java.util.List;

/**
 * Gives the parcel wrappers of other packages access to the package-private fields of
 * {@link CellsItem}.
 */
public final class CellsItem$$PackageHelper {

    private CellsItem$$PackageHelper() {
    }

    /**
     * Returns the list itself, so changing it changes the item.
     */
    public static List<Cell> accessCellsItem$FG$cells(CellsItem target) {
        return target.cells;
    }

    public static void accessCellsItem$FS$cells(CellsItem target, List<Cell> value) {
        target.cells = value;
    }

    /**
     * CellsItem has no public getter for restrictedAccess or type, so from other packages these
     * accessors are how to read them.
     */
    public static boolean accessCellsItem$FG$restrictedAccess(CellsItem target) {
        return target.restrictedAccess;
    }

    public static void accessCellsItem$FS$restrictedAccess(CellsItem target, boolean value) {
        target.restrictedAccess = value;
    }

    public static String accessCellsItem$FG$id(CellsItem target) {
        return target.id;
    }

    public static void accessCellsItem$FS$id(CellsItem target, String value) {
        target.id = value;
    }

    public static String accessCellsItem$FG$type(CellsItem target) {
        return target.type;
    }

    public static void accessCellsItem$FS$type(CellsItem target, String value) {
        target.type = value;
    }
}

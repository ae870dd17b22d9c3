/*
 * Base for every cell kind. It holds the shared fields Gson fills by reflection, a test for a
 * usable action, and a converter that parcels a mixed list of cells. Each element is written with
 * its own class.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import android.os.Parcel
import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel

import com.google.gson.annotations.SerializedName

import org.parceler.converter.ArrayListParcelConverter

/**
 * One row of a cells template or item. Its type tells which kind of cell it is.
 */
abstract class Cell : Parcelable {
    @SerializedName("Id")
    val id: String? = null

    @SerializedName("Title")
    val title: String? = null

    @SerializedName("Type")
    val type: CellType? = null

    @SerializedName("Action")
    val action: ActionModel? = null

    @SerializedName("IsModifiedOffline")
    val isModifiedOffline: Boolean = false

    @SerializedName("Hidden")
    val isHidden: Boolean = false

    /**
     * True only when an action exists and reports itself non-empty. A null action gives false.
     */
    fun hasValidAction(): Boolean = action?.isEmpty() == false

    class CellsListConverter : ArrayListParcelConverter<Cell>() {
        /**
         * writeParcelable records each item's concrete class, so itemFromParcel restores a
         * ChecklistCell as a ChecklistCell. A null item is written as null and read back as null.
         */
        override fun itemToParcel(input: Cell?, parcel: Parcel) {
            parcel.writeParcelable(input, 0)
        }

        @Suppress("DEPRECATION")
        override fun itemFromParcel(parcel: Parcel): Cell? = parcel.readParcelable(Cell::class.java.classLoader)
    }
}

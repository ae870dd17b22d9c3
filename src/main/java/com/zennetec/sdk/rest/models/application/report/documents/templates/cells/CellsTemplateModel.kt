/*
 * A template of cells with optional footer cells, read from JSON and carried in parcels. It counts
 * as empty when no body cell is visible: a null list, an empty list or a list of hidden cells all
 * make isEmpty true.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.cells

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.sgv.cells.Cell

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class CellsTemplateModel(
    @SerializedName("Cells")
    val cells: List<Cell>? = null,
    @SerializedName("Footer")
    val footer: List<Cell>? = null
) : BaseTemplateModel(), Parcelable {

    fun getVisibleCells(): List<Cell> = cells.orEmpty().filter { !it.isHidden }

    /**
     * Footer cells are not counted, so a template with only a footer is empty.
     */
    override fun isEmpty(): Boolean = getVisibleCells().isEmpty()

    private companion object : DocumentParceler<CellsTemplateModel>(CellsTemplateModel::class.java)
}

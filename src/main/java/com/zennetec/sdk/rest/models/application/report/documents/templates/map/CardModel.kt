/*
 * Builds a map card's title and subtitle from an item's text cells and keeps the two colors passed
 * in.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.map

import android.content.Context

import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem
import com.zennetec.sdk.rest.models.sgv.cells.Cell
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell

/**
 * The texts of an item's map card, taken from the cells the view mappings name.
 */
data class CardModel(
    val title: String?,
    val subtitle: String?,
    val titleColor: Int,
    val subtitleColor: Int
) {
    /**
     * from looks up each text by the cell id that the view mappings give for it.
     */
    companion object {
        @JvmStatic
        fun from(item: ListTemplateItem, viewMappings: MapTemplateModel.ViewMappings, context: Context, titleColor: Int, subtitleColor: Int): CardModel {
            // Takes the first cell whose id matches. If that cell is not a TextValueCell, the text
            // is null even when a later cell would match. A mapping with no matching cell also
            // gives null.
            fun textOf(cellId: String?): String? =
                (item.cells.orEmpty().firstOrNull { it.id == cellId } as? TextValueCell)?.getText(context)?.toString()
            // The colors pass through unchanged.
            return CardModel(textOf(viewMappings.title), textOf(viewMappings.subtitle), titleColor, subtitleColor)
        }
    }
}

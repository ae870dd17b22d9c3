/*
 * A template whose ListTemplateItem entries, held in SGVTemplateModel's lists, are shown on a map.
 * ViewMappings names the cell ids that CardModel.from looks up for each card's title and subtitle;
 * an id that matches no cell leaves that text null. Its private companion is a DocumentParceler
 * bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.map

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class MapTemplateModel(
    @SerializedName("ViewMappings")
    val viewMappings: ViewMappings? = null
) : SGVTemplateModel<SGVGroup<ListTemplateItem>, ListTemplateItem>(), Parcelable {

    /**
     * Which cell of an item fills which part of its map card.
     */
    data class ViewMappings(
        @SerializedName("Title")
        val title: String? = null,
        @SerializedName("Subtitle")
        val subtitle: String? = null
    )

    private companion object : DocumentParceler<MapTemplateModel>(MapTemplateModel::class.java)
}

package com.zennetec.sdk.rest.models.application.report.documents.templates.list

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class ListTemplateModel(
    /** The filters the list's items can be narrowed by. */
    @SerializedName("Filters")
    val filters: List<CellFilter>? = null
) : SGVTemplateModel<SGVGroup<ListTemplateItem>, ListTemplateItem>(), Parcelable {

    /** The list's items: its own, or else those of its groups in their order. */
    override fun getItems(): List<ListTemplateItem>? =
        super.getItems() ?: groups?.flatMap { it.items.orEmpty() }

    private companion object : DocumentParceler<ListTemplateModel>(ListTemplateModel::class.java)
}

/*
 * Adds two field ids, ListItemIdFieldId and ValueFieldId, to the common cell fields. The class has
 * a private DocumentParceler companion bound to it.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class ChecklistCell(
    @SerializedName("ListItemIdFieldId")
    val listItemIdFieldId: String? = null,
    @SerializedName("ValueFieldId")
    val valueFieldId: String? = null
) : Cell() {
    private companion object : DocumentParceler<ChecklistCell>(ChecklistCell::class.java)
}

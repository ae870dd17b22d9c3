/*
 * Adds a current Value and a list of WorkflowModel entries to the common cell fields. The class
 * has a private DocumentParceler companion bound to it.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.IconModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The states of a workflow, with the current one as the value.
 */
@Parcelize
class WorkflowCell(
    @SerializedName("Value")
    val value: String? = null,
    @SerializedName("WorkflowModels")
    val workflowModels: List<WorkflowModel>? = null
) : Cell() {

    /**
     * One workflow state as the server lists it: an icon and a label, both nullable.
     */
    data class WorkflowModel(
        @SerializedName("Icon")
        val icon: IconModel? = null,
        @SerializedName("Label")
        val label: String? = null
    )

    private companion object : DocumentParceler<WorkflowCell>(WorkflowCell::class.java)
}

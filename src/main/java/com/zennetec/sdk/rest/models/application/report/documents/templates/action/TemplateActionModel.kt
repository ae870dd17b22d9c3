/*
 * Carries a full document, a template and a master item id, each read from JSON and each possibly
 * null. The template is held by its TemplateModel interface, so any template class fits there. Its
 * private companion is a DocumentParceler bound to this class and carries the action in parcels.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Opens a screen from a full document or, without one, from a template.
 */
@Parcelize
class TemplateActionModel(
    @SerializedName("FullDocument")
    val fullDocumentNetworkModel: FullDocumentNetworkModel? = null,
    @SerializedName("Template")
    val templateModel: TemplateModel? = null,
    @SerializedName("MasterItemId")
    val masterItemId: String? = null
) : ActionModel() {
    private companion object : DocumentParceler<TemplateActionModel>(TemplateActionModel::class.java)
}

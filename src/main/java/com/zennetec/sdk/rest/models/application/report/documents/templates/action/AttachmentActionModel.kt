package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Picks a file and uploads it to the attachment's upload url for the action.
 */
@Parcelize
class AttachmentActionModel(
    @SerializedName("ActionId")
    val actionId: String? = null,
    @SerializedName("Attachment")
    val attachment: Attachment? = null
) : ActionModel() {

    data class Attachment(
        @SerializedName("UploadUrl")
        val uploadUrl: String? = null
    )

    private companion object : DocumentParceler<AttachmentActionModel>(AttachmentActionModel::class.java)
}

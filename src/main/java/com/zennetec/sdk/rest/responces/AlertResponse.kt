package com.zennetec.sdk.rest.responces

import android.os.Parcelable

import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.redirections.DestinationDocumentModel
import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * What the server answers to a write-back: alerts, and where to go or what to refresh next.
 */
data class AlertResponse(
    @SerializedName("Alerts")
    private val alertList: List<AlertModel>? = null,
    @SerializedName("PersistAlerts")
    private val persistAlerts: Boolean = false,
    @SerializedName("DismissScreen")
    val isDismissScreen: Boolean = false,
    @SerializedName("Redirection")
    val redirection: Redirection? = null,
    @SerializedName("DestinationDocument")
    val destinationDocumentModel: DestinationDocumentModel? = null,
    @SerializedName("Attachments")
    val attachments: Map<String, AttachmentResponse>? = null,
    @SerializedName("RefreshedItem")
    val refreshedItem: String? = null,
    @SerializedName("RefreshMessage")
    val refreshMessage: String? = null
) {
    /** The alerts to show; none when the server sent none. */
    val alerts: List<AlertModel>
        get() = alertList.orEmpty()

    fun shouldPersistAlerts(): Boolean = persistAlerts

    /**
     * An attachment the server asks the app to upload after the write-back.
     */
    @Parcelize
    data class AttachmentResponse(
        @SerializedName("UploadUrl")
        val uploadUrl: String? = null,
        @SerializedName("FieldId")
        val fieldId: String? = null
    ) : Parcelable
}

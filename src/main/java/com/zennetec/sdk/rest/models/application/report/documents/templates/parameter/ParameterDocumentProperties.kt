package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Where a parameter document comes from: embedded in the response or behind a redirection.
 */
@Parcelize
data class ParameterDocumentProperties(
    @SerializedName("EmbeddedParameterDocument")
    val embeddedParameterDocument: FullDocumentNetworkModel? = null,
    @SerializedName("ParameterDocumentRedirection")
    val parameterDocumentRedirection: Redirection? = null,
    @SerializedName("IsFromSubmit")
    val isFromSubmit: Boolean = false
) : Parcelable

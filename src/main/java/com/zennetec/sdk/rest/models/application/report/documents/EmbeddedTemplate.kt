package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A document shown inside another one, as one of its tabs or segments.
 */
@Parcelize
data class EmbeddedTemplate(
    @SerializedName("DocumentId")
    val documentId: String? = null,
    @SerializedName("Title")
    val title: String? = null
) : Parcelable

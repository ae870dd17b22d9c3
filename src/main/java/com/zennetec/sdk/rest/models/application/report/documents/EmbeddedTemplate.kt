package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A document shown inside another one, as one of its tabs or segments; its type tells which page
 * shows it.
 */
@Parcelize
data class EmbeddedTemplate(
    @SerializedName("DocumentId")
    val documentId: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Type")
    val type: TemplateType? = null
) : Parcelable

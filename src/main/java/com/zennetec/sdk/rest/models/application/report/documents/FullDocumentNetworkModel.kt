package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A document as the server sends it whole: its id and its content's template.
 */
@Parcelize
data class FullDocumentNetworkModel(
    @SerializedName("Id")
    private val id: String? = null,
    @SerializedName("Content")
    private val content: Content? = null
) : Parcelable {

    fun getId(): String? = id

    fun getContent(): Content? = content

    fun getTemplate(): TemplateModel? = content?.getTemplate()

    data class Content(
        @SerializedName("Template")
        private val template: TemplateModel? = null
    ) {
        fun getTemplate(): TemplateModel? = template
    }

    private companion object : DocumentParceler<FullDocumentNetworkModel>(FullDocumentNetworkModel::class.java)
}

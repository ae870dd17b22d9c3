/*
 * Holds a template's content redirections, read from the ContentRedirections JSON array. The list
 * defaults to empty when the class is built in code. Parcelling goes through a private companion
 * built on DocumentParceler for this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.redirections

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.BaseTemplateModel
import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class RedirectionsTemplateModel(
    @SerializedName("ContentRedirections")
    val contentRedirections: List<Redirection> = emptyList()
) : BaseTemplateModel(), Parcelable {
    private companion object : DocumentParceler<RedirectionsTemplateModel>(RedirectionsTemplateModel::class.java)
}

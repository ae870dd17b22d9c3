package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.params.ParamFormNetworkModel
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel
import com.zennetec.sdk.rest.models.general.IconModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * What the app knows of a document before opening it: its name, icon, template type, params and
 * params form.
 */
@Parcelize
data class DocumentMetadata(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("ParamFields")
    val paramFields: List<ParamFieldModel>? = null,
    @SerializedName("Form")
    val form: ParamFormNetworkModel? = null,
    @SerializedName("Icon")
    val icon: IconModel? = null,
    @SerializedName("Type")
    val type: TemplateType? = null
) : Parcelable

/*
 * Holds an action's id, name, param fields and param form from server JSON, each null when absent.
 */
package com.zennetec.sdk.rest.models.actions

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.params.ParamFormNetworkModel
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, so each nested type must be parcelable too.
 */
@Parcelize
data class ActionMetadataModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("ParamFields")
    val paramFields: List<ParamFieldModel>? = null,
    @SerializedName("ParamForm")
    val paramFormNetworkModel: ParamFormNetworkModel? = null
) : Parcelable

package com.zennetec.sdk.rest.models.application.report.params

import android.os.Parcelable

import com.zennetec.sdk.rest.models.JsonObjectListParceler

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The form a params screen shows: its policies and the symbols they refer to.
 */
@Parcelize
@TypeParceler<List<JsonObject>?, JsonObjectListParceler>
data class ParamFormNetworkModel(
    @SerializedName("Policies")
    val policies: List<JsonObject>? = null,
    @SerializedName("SymbolsMap")
    val symbolsMap: Map<String, String>? = null
) : Parcelable

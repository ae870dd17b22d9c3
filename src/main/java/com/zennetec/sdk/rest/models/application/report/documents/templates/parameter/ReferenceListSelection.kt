package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferenceListSelection(
    @SerializedName("DisplayValue")
    val displayValue: String? = null,
    @SerializedName("Value")
    val value: String? = null
) : Parcelable {
    fun asMultiSelectList(): List<ReferenceListSelection> = listOf(this)
}

/**
 * A saved reference value as selections: one selection, a list of them, or their JSON maps.
 * Anything else gives null.
 */
fun Any?.asReferenceListSelectionList(): List<ReferenceListSelection>? = when (this) {
    is ReferenceListSelection -> listOf(this)
    is Map<*, *> -> listOf(ParameterData.gson.fromJson(ParameterData.gson.toJsonTree(this), ReferenceListSelection::class.java))
    is List<*> -> map { item ->
        item as? ReferenceListSelection
            ?: ParameterData.gson.fromJson(ParameterData.gson.toJsonTree(item), ReferenceListSelection::class.java)
    }
    else -> null
}

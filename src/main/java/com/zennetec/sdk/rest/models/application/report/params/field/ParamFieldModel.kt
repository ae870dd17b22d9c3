/*
 * Describes a param field: its id, whether it must be filled, and the title and placeholder in the
 * nested Visualization. Both types are Parcelable through Parcelize, so a field can be written to
 * a Parcel.
 */
package com.zennetec.sdk.rest.models.application.report.params.field

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ParamFieldModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("IsMandatory")
    val isMandatory: Boolean = false,
    @SerializedName("Visualization")
    val visualization: Visualization? = null
) : Parcelable {

    @Parcelize
    data class Visualization(
        @SerializedName("Title")
        val title: String? = null,
        @SerializedName("Placeholder")
        val placeholder: String? = null
    ) : Parcelable
}

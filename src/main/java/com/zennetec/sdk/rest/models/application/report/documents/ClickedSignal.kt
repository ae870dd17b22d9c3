package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * What the server asks to be reported when the item is clicked.
 */
@Parcelize
data class ClickedSignal(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Data")
    val data: Map<String, String>? = null
) : Parcelable

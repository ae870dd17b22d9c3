package com.zennetec.sdk.rest.models.custom_map

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * A map provider a custom map can be shown with.
 */
@Parcelize
data class CustomLocationProviderInfo(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null
) : Parcelable

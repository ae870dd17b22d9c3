package com.zennetec.sdk.rest.models.sgv

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Colors an item uses instead of its view's own, for the view element with the given id.
 */
@Parcelize
data class OverrideStyle(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("TextColor")
    val textColor: String? = null,
    @SerializedName("BackgroundColor")
    val backgroundColor: String? = null
) : Parcelable

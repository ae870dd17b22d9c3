/*
 * Holds a phone number with an optional label, both nullable strings read by Gson and parcelable
 * through Parcelize.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Phone(
    @SerializedName("Number")
    val number: String? = null,
    @SerializedName("Label")
    val label: String? = null
) : Parcelable

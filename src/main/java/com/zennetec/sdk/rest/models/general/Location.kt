/*
 * Holds a place as a free-text address plus optional coordinates. Gson fills both values, which
 * may be null, and Parcelize makes the type parcelable.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(
    @SerializedName("Address")
    val address: String? = null,
    @SerializedName("Coordinates")
    val coordinates: Coordinates? = null
) : Parcelable {

    /**
     * Latitude and Longitude default to 0.0 when the key is absent, so a zero coordinate cannot be
     * told apart from a missing one.
     */
    @Parcelize
    data class Coordinates(
        @SerializedName("Latitude")
        val latitude: Double = 0.0,
        @SerializedName("Longitude")
        val longitude: Double = 0.0
    ) : Parcelable
}

package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

/**
 * The phone's position as a parameter variable value.
 */
data class Location(
    @SerializedName("Longitude")
    val longitude: String,
    @SerializedName("Latitude")
    val latitude: String
)

/*
 * Gson body for one analytic event: category, instrumentation point, event name and a sample map
 * already held as a String.
 */
package com.zennetec.sdk.rest.bodies

import com.google.gson.annotations.SerializedName

data class GcfPostAnalyticBody(
    @SerializedName("category")
    val category: String,

    @SerializedName("instrumentationPoint")
    val instrumentationPoint: String,

    @SerializedName("instrumentationEvent")
    var instrumentationEvent: String,

    @SerializedName("gcfSampleMap")
    var gcfSampleMap: String
)

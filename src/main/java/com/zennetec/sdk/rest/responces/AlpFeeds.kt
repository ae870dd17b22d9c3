package com.zennetec.sdk.rest.responces

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The feeds of an ALP's sections, by section id.
 */
data class AlpFeeds(
    @SerializedName("Feeds")
    val feeds: Map<String, JsonElement>? = null
)

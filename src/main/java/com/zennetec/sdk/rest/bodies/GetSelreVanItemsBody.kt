/*
 * Sends an optional JSON context together with a list of section ids, under capitalized keys.
 */
package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import com.google.gson.annotations.SerializedName

class GetSelreVanItemsBody(
    @SerializedName("Context")
    private val documentContext: JsonElement? = null,
    @SerializedName("SectionIds")
    private val sectionIds: List<String>
) {
    /**
     * Parses the context text so Gson embeds it as JSON instead of a quoted string; a null stays
     * null.
     */
    constructor(
        documentContext: String?,
        sectionIds: List<String>
    ) : this(
        documentContext = documentContext?.let { JsonParser().parse(it) },
        sectionIds = sectionIds
    )
}

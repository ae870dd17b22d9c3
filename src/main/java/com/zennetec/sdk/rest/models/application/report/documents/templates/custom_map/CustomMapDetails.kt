package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import java.lang.reflect.Type
import java.util.HashMap

/**
 * Lookups through get ignore key case. If two keys differ only in case, mapKeys keeps the later
 * entry in iteration order.
 */
data class CustomMapDetails(
    val backingMap: HashMap<String, Any?> = hashMapOf()
) {
    /**
     * Returns null both for a missing key and for a value that is not a T.
     */
    private inline fun <reified T> getAs(key: String): T? = get(key) as? T

    // Case-insensitive view of backingMap, built on each lookup, so a map filled after construction
    // (by a parcel or JSON reader) is seen too.
    private val lowercaseKeyMap: Map<String, Any?> get() = backingMap.mapKeys { it.key.lowercase() }

    operator fun get(key: String): Any? = lowercaseKeyMap[key.lowercase()]

    fun getFloorId() = getAs<String>("floorId")

    companion object {
        val customMapDetailsTypes = mutableMapOf<String, Type>()
    }
}

/*
 * Lets Parcelize models carry Gson JSON values by writing each one as its JSON text and parsing
 * that text back on read.
 */
package com.zennetec.sdk.rest.models

import android.os.Parcel

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import kotlinx.parcelize.Parceler

/**
 * Parcels JSON held by a model as its text; null stays null.
 */
object JsonElementParceler : Parceler<JsonElement?> {
    /**
     * A written Kotlin null comes back as null, while a JsonNull is written as the text null and
     * parses back as JsonNull.
     */
    override fun create(parcel: Parcel): JsonElement? = parcel.readString()?.let { JsonParser.parseString(it) }

    override fun JsonElement?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}

object JsonObjectParceler : Parceler<JsonObject?> {
    override fun create(parcel: Parcel): JsonObject? = JsonElementParceler.create(parcel)?.asJsonObject

    override fun JsonObject?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}

object JsonObjectListParceler : Parceler<List<JsonObject>?> {
    /**
     * Each object is one string of the list, and a null list stays null.
     */
    override fun create(parcel: Parcel): List<JsonObject>? =
        parcel.createStringArrayList()?.map { JsonParser.parseString(it).asJsonObject }

    override fun List<JsonObject>?.write(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this?.map { it.toString() })
    }
}

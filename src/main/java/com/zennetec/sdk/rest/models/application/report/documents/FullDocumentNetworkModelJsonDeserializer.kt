package com.zennetec.sdk.rest.models.application.report.documents

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

/**
 * Reads full documents with the given Gson, their templates, cells and actions as their own
 * types.
 */
class FullDocumentNetworkModelJsonDeserializer(gson: Gson) : JsonDeserializer<FullDocumentNetworkModel> {
    private val documentGson = DocumentGson.create(gson)

    fun deserialize(json: JsonObject): FullDocumentNetworkModel? =
        documentGson.fromJson(json, FullDocumentNetworkModel::class.java)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FullDocumentNetworkModel? =
        deserialize(json.asJsonObject)
}

package com.zennetec.sdk.rest.serializers

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Writes an action with all the fields of its own kind, so it reads back as that kind.
 */
class ActionModelSerializer : JsonSerializer<ActionModel> {
    override fun serialize(src: ActionModel, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)
}

/*
 * Turns one action JSON object into the ActionModel subclass its "Type" field selects, and lets
 * the context's Gson fill that subclass's fields. It is meant to be registered for ActionModel, as
 * DocumentGson does.
 */
package com.zennetec.sdk.rest.deserializers

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.AttachmentActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ChatActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.EmailActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LinkActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.LocationActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.PhoneActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.RedirectionActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.TemplateActionModel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Reads an action as the kind its "Type" names. An unknown type reads as null.
 */
class ActionModelDeserializer : JsonDeserializer<ActionModel?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActionModel? {
        // A missing "Type", or one that matches no ActionType constant, gives null, and so the
        // whole action is null; a JSON value that is not an object throws here.
        val type: ActionType = context.deserialize(json.asJsonObject.get("Type"), ActionType::class.java) ?: return null
        // The when is exhaustive over ActionType, so a new constant will not compile until it is
        // mapped here.
        val actionClass = when (type) {
            ActionType.TEMPLATE -> TemplateActionModel::class.java
            ActionType.REDIRECTION -> RedirectionActionModel::class.java
            ActionType.CHAT_LAUNCHER -> ChatActionModel::class.java
            ActionType.LINK -> LinkActionModel::class.java
            ActionType.EMAIL -> EmailActionModel::class.java
            ActionType.PHONE -> PhoneActionModel::class.java
            ActionType.LOCATION -> LocationActionModel::class.java
            ActionType.ATTACHMENT -> AttachmentActionModel::class.java
        }
        // Gson adapters registered for ActionModel match only that exact type, so reading the same
        // JSON as the subclass does not call back into this deserializer.
        return context.deserialize(json, actionClass)
    }
}

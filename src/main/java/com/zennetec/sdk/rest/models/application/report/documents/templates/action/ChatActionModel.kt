/*
 * An action holding a client input form: an action id, a JSON context and a list of JSON params,
 * each of which may be null. Gson reads it from JSON under ClientInputForm. Its private companion
 * is a DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Starts a chat with the virtual agent, passing it the client input form.
 */
@Parcelize
class ChatActionModel(
    @SerializedName("ClientInputForm")
    val clientInputForm: ClientInputForm? = null
) : ActionModel() {

    /**
     * Plain data with no parcel form of its own; it moves only as part of the action.
     */
    data class ClientInputForm(
        @SerializedName("ActionId")
        val actionId: String? = null,
        @SerializedName("Context")
        val context: JsonObject? = null,
        @SerializedName("Params")
        val params: List<JsonObject>? = null
    )

    private companion object : DocumentParceler<ChatActionModel>(ChatActionModel::class.java)
}

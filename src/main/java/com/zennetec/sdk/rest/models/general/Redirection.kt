/*
 * Models a redirection as the server sends it, with optional confirmation texts, an
 * acknowledgement or sign step, and per-field property overrides. Destination holds the target
 * ids. The getParams overloads turn the flat params map into ParamValue objects for whichever
 * fields a document's or an action's metadata lists. Every constructor parameter has a default, so
 * Kotlin emits a no-arg constructor and Gson keeps those defaults for keys missing from the JSON.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.zennetec.sdk.rest.models.actions.ActionMetadataModel
import com.zennetec.sdk.rest.models.application.report.documents.DocumentMetadata
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue
import com.zennetec.sdk.rest.models.general.signature.Acknowledgement
import com.zennetec.sdk.rest.models.general.signature.Sign

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Where an action, alert or item leads: a write-back action, an ALP or a document.
 */
@Parcelize
data class Redirection(
    @SerializedName("Type")
    val type: Type? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Destination")
    val destination: Destination? = null,
    @SerializedName("RedirectedDocumentId")
    val redirectedDocumentId: String? = null,
    @SerializedName("AutoRedirectDestinationId")
    val autoRedirectDestinationId: String? = null,
    @SerializedName("RequestContext")
    val requestContext: String? = null,
    @SerializedName("Params")
    val params: Map<String, String>? = null,
    @SerializedName("IsDirect")
    val isDirect: Boolean = false,
    @SerializedName("Acknowledgement")
    val acknowledgement: Acknowledgement? = null,
    @SerializedName("Sign")
    val sign: Sign? = null,
    @SerializedName("ConformationText")
    val conformationText: String? = null,
    @SerializedName("ConfirmLabel")
    val confirmLabel: String? = null,
    @SerializedName("CancelLabel")
    val cancelLabel: String? = null,
    @SerializedName("FieldPropertyOverrides")
    val fieldPropertyOverrides: Map<String, FieldPropertyOverrides> = emptyMap()
) : Parcelable {

    /**
     * These constants carry no SerializedName, so the JSON must use the exact constant names, for
     * example TO_ALP.
     */
    enum class Type {
        TO_ACTION,
        TO_ALP,
        TO_DOCUMENT
    }

    /**
     * Holds the target ids, any of which may be null. The two getters below return null when the
     * whole destination is absent.
     */
    @Parcelize
    data class Destination(
        @SerializedName("DocumentId")
        val documentId: String? = null,
        @SerializedName("ActionId")
        val actionId: String? = null,
        @SerializedName("AlpId")
        val alpId: String? = null
    ) : Parcelable

    fun getDestinationDocumentId(): String? = destination?.documentId

    fun getDestinationAlpId(): String? = destination?.alpId

    /**
     * The redirection's param values for the fields the destination document asks for.
     */
    fun getParams(metadata: DocumentMetadata?): List<ParamValue<*>> = getParams(metadata?.paramFields)

    /**
     * The redirection's param values for the fields the destination action asks for.
     */
    fun getParams(metadata: ActionMetadataModel?): List<ParamValue<*>> = getParams(metadata?.paramFields)

    /**
     * Walks the fields in order and keeps only those whose id is a key in params, wrapping each
     * value as a StringParamValue. Example: for fields [a, b] and params {b=1, c=2}, the result is
     * one value for b, and c is dropped because no field asks for it. Null metadata, a null field
     * list or null params give an empty list.
     */
    private fun getParams(fields: List<ParamFieldModel>?): List<ParamValue<*>> =
        fields.orEmpty().mapNotNull { field -> params?.get(field.id)?.let { StringParamValue(field.id, it) } }
}

/*
 * One input of a parameter page: its id, name, label, type, flags for hidden, read-only and
 * mandatory, its choices and its attributes.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.parameter

import com.google.gson.annotations.SerializedName

data class Input(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Type")
    val type: InputType? = null,
    @SerializedName("Hidden")
    val hidden: Boolean = false,
    @SerializedName("ReadOnly")
    val readOnly: Boolean = false,
    @SerializedName("Mandatory")
    val mandatory: Boolean = false,
    @SerializedName("Choices")
    val choices: List<Choice>? = null,
    @SerializedName("Attributes")
    val attributes: Attributes? = null
) {
    /**
     * Sorted again on each read and stable for ties. Choices with a null order come first, since
     * sortedBy puts null before any number; orders 2, null, 1 come out as null, 1, 2.
     */
    val orderedChoices: List<Choice>
        get() = choices.orEmpty().sortedBy { it.order }
}

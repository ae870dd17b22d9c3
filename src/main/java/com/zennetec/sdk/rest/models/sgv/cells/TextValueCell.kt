/*
 * Base for cells whose content is one Value string. It is open so that NumberCell and TextCell can
 * extend it.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import android.content.Context

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
open class TextValueCell(
    @SerializedName("Value")
    val value: String? = null
) : Cell() {

    /**
     * Returns the raw value, or an empty string for null. The context is unused here but lets
     * overrides such as NumberCell format the value.
     */
    open fun getText(context: Context): CharSequence = value.orEmpty()

    private companion object : DocumentParceler<TextValueCell>(TextValueCell::class.java)
}

/*
 * Holds an alert from server JSON, with an optional redirection, and can be parcelled.
 */
package com.zennetec.sdk.rest.models.actions

import android.os.Parcelable

import com.zennetec.sdk.rest.models.general.Redirection

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AlertModel(
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Body")
    val body: String?,
    @SerializedName("Type")
    val type: AlertType?,
    @SerializedName("Redirection")
    val redirection: Redirection?
) : Parcelable {

    constructor(title: String?, body: String?, type: AlertType?) : this(title, body, type, null)

    /**
     * For alerts that have a body and a redirection but no title.
     */
    constructor(body: String?, redirection: Redirection?, type: AlertType?) : this(null, body, type, redirection)

    /**
     * Gson matches these lowercase names to the JSON strings exactly, and any other string reads
     * as null.
     */
    enum class AlertType {
        error,
        warning,
        info
    }
}

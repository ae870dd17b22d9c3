package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * What an item, cell or button does. The type tells which kind of action it is.
 */
abstract class ActionModel : Parcelable {
    @SerializedName("Type")
    val type: ActionType? = null

    @SerializedName("IsAvailableOffline")
    private val isAvailableOffline: Boolean = false

    fun isAvailableOffline(): Boolean = isAvailableOffline

    /**
     * An action without a type cannot be run.
     */
    open fun isEmpty(): Boolean = type == null
}

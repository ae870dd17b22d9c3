/*
 * A button read from JSON: its title, the action it runs, whether it is hidden, and its look,
 * given as a named style or as a text color. The action and both styles are private constructor
 * values read through getters. Parcelize carries all five values, and the nested Style the same
 * way.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.action

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionButtonModel(
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Action")
    private val actionModel: ActionModel? = null,
    @SerializedName("IsHidden")
    val isHidden: Boolean = false,
    @SerializedName("StyleName")
    private val styleName: StyleName? = null,
    @SerializedName("Style")
    private val style: Style? = null
) : Parcelable {

    fun getActionModel(): ActionModel? = actionModel

    fun getStyleName(): StyleName? = styleName

    fun getStyle(): Style? = style

    @Parcelize
    data class Style(
        @SerializedName("TextColor")
        val textColor: String? = null
    ) : Parcelable
}

/*
 * An icon drawn from a font: the font name, the icon's value and its color, all as nullable
 * strings.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class IconModel(
    @SerializedName("FontName")
    val fontName: String? = null,
    @SerializedName("Value")
    val value: String? = null,
    @SerializedName("FontColor")
    val fontColor: String? = null
) : Parcelable

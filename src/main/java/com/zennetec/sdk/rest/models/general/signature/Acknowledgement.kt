/*
 * Carries the single Text value of the acknowledgement step that a Redirection may include.
 */
package com.zennetec.sdk.rest.models.general.signature

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Acknowledgement(
    @SerializedName("Text")
    val text: String? = null
) : Parcelable

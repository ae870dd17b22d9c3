/*
 * Holds the buttons listed under "Buttons", null when absent; parcelled through Parcelize.
 */
package com.zennetec.sdk.rest.models.application.report.documents

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Footer(
    @SerializedName("Buttons")
    val buttons: List<ActionButtonModel>? = null
) : Parcelable

/*
 * An alert for a screen: a name, a message and two optional buttons, a primary one and a dismiss
 * one. Gson reads it from JSON, and Parcelize carries it in parcels.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenAlertModel(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Message")
    val message: String? = null,
    @SerializedName("PrimaryButton")
    val primaryButton: ActionButtonModel? = null,
    @SerializedName("DismissButton")
    val dismissButton: ActionButtonModel? = null
) : Parcelable

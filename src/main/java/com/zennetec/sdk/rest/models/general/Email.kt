/*
 * An email to compose: recipient, subject, label and body, all nullable strings, Parcelable so it
 * can be written to a Parcel.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Email(
    @SerializedName("To")
    val to: String? = null,
    @SerializedName("Subject")
    val subject: String? = null,
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Body")
    val body: String? = null
) : Parcelable

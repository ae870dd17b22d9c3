/*
 * The encryption context, field and table for a field; these are the same three values that
 * ParamValue carries and sets through its setters.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class FieldPropertyOverrides(
    @SerializedName("EncryptionContext")
    val encryptionContext: String? = null,
    @SerializedName("EncryptionField")
    val encryptionField: String? = null,
    @SerializedName("EncryptionTable")
    val encryptionTable: String? = null
) : Parcelable

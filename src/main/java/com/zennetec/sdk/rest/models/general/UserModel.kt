/*
 * Identifies a user by id and name, plus an IsUserExt flag that reads as false when the key is
 * absent. Parcelize makes the type parcelable.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("IsUserExt")
    val isUserExt: Boolean = false
) : Parcelable

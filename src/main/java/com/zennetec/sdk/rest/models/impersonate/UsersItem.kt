/*
 * Holds one user entry with id, display name and user name, all nullable. It is a plain Gson model
 * and is not Parcelable.
 */
package com.zennetec.sdk.rest.models.impersonate

import com.google.gson.annotations.SerializedName

data class UsersItem(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("DisplayName")
    val displayName: String? = null,
    @SerializedName("UserName")
    val userName: String? = null
)

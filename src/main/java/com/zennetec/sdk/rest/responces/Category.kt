package com.zennetec.sdk.rest.responces

import com.google.gson.annotations.SerializedName

/**
 * A category of notifications the user can turn on or off, and whether it is on.
 */
data class Category(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean = true
)

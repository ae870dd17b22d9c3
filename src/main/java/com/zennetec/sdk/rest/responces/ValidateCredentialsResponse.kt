/*
 * IsValid defaults to false, so a response without that key counts as invalid.
 */
package com.zennetec.sdk.rest.responces

import com.google.gson.annotations.SerializedName

data class ValidateCredentialsResponse(
    @SerializedName("IsValid")
    val isValid: Boolean = false,
    @SerializedName("Message")
    val message: String? = null
)

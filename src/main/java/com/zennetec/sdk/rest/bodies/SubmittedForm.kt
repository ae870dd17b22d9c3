package com.zennetec.sdk.rest.bodies

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A chat form the user filled in.
 */
data class SubmittedForm(
    @SerializedName("Form")
    val form: JsonObject?
)

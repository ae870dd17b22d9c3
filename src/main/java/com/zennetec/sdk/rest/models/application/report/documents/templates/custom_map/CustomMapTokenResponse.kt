/*
 * Gson model for a response whose "result" field holds a nullable CustomMapBundleUrl.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import com.google.gson.annotations.SerializedName

data class CustomMapTokenResponse(

    @SerializedName("result")
    val result: CustomMapBundleUrl?

)

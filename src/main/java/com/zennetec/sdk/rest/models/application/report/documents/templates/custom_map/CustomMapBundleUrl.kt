/*
 * Nullable URL and update-time strings that Gson maps from the JSON keys url and updated_at.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import com.google.gson.annotations.SerializedName

data class CustomMapBundleUrl(
    @SerializedName("url") val url: String?,
    @SerializedName("updated_at") val updatedAt: String?,
)

package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import e6.c_2

/**
 * Both fields are nullable, so consumers must handle a missing url or timestamp.
 */
data class CustomMapBundleUrl(
    @c_2("url") val url: String?,
    @c_2("updated_at") val updatedAt: String?,
)

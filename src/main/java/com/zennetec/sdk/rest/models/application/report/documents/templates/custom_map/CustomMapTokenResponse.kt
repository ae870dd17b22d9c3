package com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map

import serialization.EnumLabel

/**
 * The payload sits under the "result" key and may be null.
 */
data class CustomMapTokenResponse(

    @EnumLabel("result")
    val result: CustomMapBundleUrl?

)

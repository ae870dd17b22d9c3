/*
 * Holds a document id with optional parameter values and context; equality compares all three
 * fields.
 */
package com.zennetec.mobilesky.utils

import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue

data class DocumentKey(
    val documentId: String,
    val paramValues: List<ParamValue<*>>? = null,
    val requestContext: String? = null,
)

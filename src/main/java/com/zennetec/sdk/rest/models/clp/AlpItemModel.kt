package com.zennetec.sdk.rest.models.clp

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem

import com.google.gson.annotations.SerializedName

/**
 * An item of an ALP section, made from an item of a list document.
 */
data class AlpItemModel(
    @SerializedName("Item")
    val item: SGVItem
)

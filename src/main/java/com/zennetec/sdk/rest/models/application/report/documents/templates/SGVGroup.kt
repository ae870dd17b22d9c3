/*
 * A group with an id and a title, holding a list of items of one type T.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates

import com.google.gson.annotations.SerializedName

data class SGVGroup<T>(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Items")
    val items: List<T>? = null
)

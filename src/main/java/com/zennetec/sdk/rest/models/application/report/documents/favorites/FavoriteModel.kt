package com.zennetec.sdk.rest.models.application.report.documents.favorites

import com.google.gson.annotations.SerializedName

/**
 * A screen the user saved. The dates are epoch milliseconds; the label is filled in by the app.
 */
data class FavoriteModel(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("FavoriteId")
    val favoriteId: String? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("DocumentId")
    val documentId: String? = null,
    @SerializedName("CreationDate")
    val creationDate: Long = 0,
    @SerializedName("LastUsedDate")
    var lastUsedDate: Long = 0
) {
    @Transient
    var creationDateAsString: String? = null
}

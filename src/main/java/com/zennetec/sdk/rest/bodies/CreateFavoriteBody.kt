/*
 * Carries a document id, a title and an optional FavoriteContext under capitalized JSON keys; the
 * properties are private because Gson reads fields directly.
 */
package com.zennetec.sdk.rest.bodies

import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteContext

import com.google.gson.annotations.SerializedName

class CreateFavoriteBody(
    @SerializedName("DocumentId")
    private val documentId: String,
    @SerializedName("Title")
    private val title: String,
    @SerializedName("FavoriteContext")
    private val favoriteContext: FavoriteContext? = null
)

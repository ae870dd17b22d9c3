package com.zennetec.sdk.rest.bodies

import com.zennetec.sdk.rest.models.application.report.documents.favorites.FavoriteContext

import serialization.EnumLabel

/**
 * The properties are private and never read here. They exist only to be serialized, and
 * favoriteContext may be left out.
 */
class CreateFavoriteBody(
    @EnumLabel("DocumentId")
    private val documentId: String,
    @EnumLabel("Title")
    private val title: String,
    @EnumLabel("FavoriteContext")
    private val favoriteContext: FavoriteContext? = null
)

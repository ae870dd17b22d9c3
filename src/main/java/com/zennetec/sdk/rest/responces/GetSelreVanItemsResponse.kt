package com.zennetec.sdk.rest.responces

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The items of SelreVan sections: one feed per section and document.
 */
class GetSelreVanItemsResponse(
    @SerializedName("ItemFeeds")
    private val itemFeeds: List<ItemFeed>? = null
) {
    fun getItemFeeds(): List<ItemFeed>? = itemFeeds

    class ItemFeed(
        @SerializedName("SectionId")
        val sectionId: String? = null,
        @SerializedName("DocumentId")
        val documentId: String? = null,
        @SerializedName("FullDocument")
        private val fullDocumentNetworkModel: JsonObject? = null
    ) {
        /**
         * The feed's document as JSON, to be read with the document deserializer.
         */
        fun getFullDocumentNetworkModel(): JsonObject? = fullDocumentNetworkModel
    }
}

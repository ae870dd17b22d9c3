package com.zennetec.sdk.rest.models.clp.sections

import com.zennetec.sdk.rest.models.clp.chart.ChartMetadata

import com.google.gson.annotations.SerializedName

/**
 * A section of an ALP (home page): its kind, its title and the content of that kind.
 */
data class AlpSectionModel(
    @SerializedName("Type")
    val type: Type? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Carousel")
    val carousel: AlpCarouselSectionModel? = null,
    @SerializedName("Media")
    val media: AlpMediaSectionModel? = null,
    @SerializedName("Items")
    val items: AlpItemSectionModel? = null,
    @SerializedName("Chart")
    val chart: ChartMetadata? = null
) {
    enum class Type {
        CAROUSEL,
        MEDIA,
        ITEMS,
        CHART
    }
}

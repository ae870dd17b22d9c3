/*
 * Adds a MediaModel to the common cell fields, plus playCount and isFulfilled. Those two start at
 * 0 and false and are not constructor parameters. The class is open so that PdfMediaCell can
 * extend it.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.general.MediaModel

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * An image or video; the app counts its plays.
 */
@Parcelize
open class MediaCell(
    @SerializedName("Media")
    val media: MediaModel? = null
) : Cell() {
    var playCount: Int = 0

    var isFulfilled: Boolean = false

    private companion object : DocumentParceler<MediaCell>(MediaCell::class.java)
}

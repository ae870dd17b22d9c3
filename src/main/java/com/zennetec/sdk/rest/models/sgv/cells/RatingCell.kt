/*
 * Adds the id of the rating field to the common cell fields. The class has a private
 * DocumentParceler companion bound to it.
 */
package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class RatingCell(
    @SerializedName("RatingFieldId")
    val ratingFieldId: String? = null
) : Cell() {
    private companion object : DocumentParceler<RatingCell>(RatingCell::class.java)
}

package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import kotlinx.parcelize.Parcelize

/**
 * A text cell; the app counts its link clicks.
 */
@Parcelize
class TextCell : TextValueCell() {
    var clickCount: Int = 0

    var isFulfilled: Boolean = false

    private companion object : DocumentParceler<TextCell>(TextCell::class.java)
}

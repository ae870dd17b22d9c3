package com.zennetec.sdk.rest.models.sgv.cells

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler

import kotlinx.parcelize.Parcelize

/**
 * A PDF, with what the app keeps of its rendered first page.
 */
@Parcelize
class PdfMediaCell : MediaCell() {
    var cachedFileKey: String? = null

    var cachedFileImagePath: Array<String>? = null

    var calculatedPageHeight: Int = 0

    var pagesCount: Int = 0

    /**
     * True once the PDF has been cached and its first page measured.
     */
    fun hasAllRequiredData(): Boolean = cachedFileKey != null && pagesCount > 0 && calculatedPageHeight > 0

    private companion object : DocumentParceler<PdfMediaCell>(PdfMediaCell::class.java)
}

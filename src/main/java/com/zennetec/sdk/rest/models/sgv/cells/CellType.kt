/*
 * Lists the cell kinds. Type values in the JSON must match these names exactly.
 */
package com.zennetec.sdk.rest.models.sgv.cells

enum class CellType {
    TEXT,
    NUMBER,
    MEDIA,
    PDF_MEDIA,
    RATING,
    SPANNABLE_RATING,
    CHECKLIST,
    WORKFLOW
}

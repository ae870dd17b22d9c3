package ui.referencelist

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection

/** Told about the user's picks in a reference list: one pick (single select) or the whole set (multi select). */
interface ReferenceSelectionListener {
    fun onItemSelected(selected: ReferenceListSelection)

    fun onSelectionChanged(selections: List<ReferenceListSelection>)
}

package chartreport

import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection

/** One entry of a reference list (a floor in the custom map's floor switcher). */
data class ReferenceItem(val selection: ReferenceListSelection)

package globalsearch

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem

/** Told when the header of a grouped search result is tapped. */
interface GroupHeaderListener {
    fun onGroupClicked(group: SGVGroup<ListTemplateItem>?)
}

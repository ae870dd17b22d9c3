package globalsearch

import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel

/** Told when a search result row or one of its action buttons is tapped. */
interface SGVItemListener {
    fun onSearchResultClicked(listItem: SGVItem?, position: Int)

    fun onActionButtonClicked(actionModel: ActionModel)
}

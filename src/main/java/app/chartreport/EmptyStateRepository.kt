package app.chartreport

import android.content.Context
import com.zennetec.sdk.rest.models.application.report.documents.EmptyStateModel
import com.zennetec.support.R
import javax.inject.Inject

/** The empty state of document screens that have nothing to show: the app's "nothing here" texts. */
class EmptyStateRepository @Inject constructor(private val context: Context) {

    fun getEmptyState(): EmptyStateModel = EmptyStateModel(
        title = context.getString(R.string.empty_state_title),
        message = context.getString(R.string.empty_state_message)
    )
}

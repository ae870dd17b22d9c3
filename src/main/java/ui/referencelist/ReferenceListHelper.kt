package ui.referencelist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagedList
import chartreport.ReferenceItem
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.asReferenceListSelectionList
import javax.inject.Inject

/**
 * Keeps the selected list of a multi-select input with item views in step with the loaded
 * reference list: every loaded page rebuilds its rows from the list's items.
 */
class ReferenceListHelper @Inject constructor() {

    fun setup(
        isMultiSelect: Boolean,
        input: Input,
        isRestored: Boolean,
        owner: LifecycleOwner,
        itemViewsEnabled: Boolean,
        viewModel: ParameterViewModel,
        selectedAdapter: SelectedItemsWithItemViewsAdapter,
        results: MediatorLiveData<PagedList<ReferenceItem>>
    ) {
        if (!isMultiSelect || !itemViewsEnabled) return
        results.observe(owner) { list ->
            // After a restore the picks in progress win over the saved ones.
            val selections = (if (isRestored) viewModel.selectedValues() else null) ?: viewModel.savedSelection(input)
            selectedAdapter.updateItems(list, selections.asReferenceListSelectionList().orEmpty())
        }
    }
}

/*
 * Text-entry dialog for the lower value (index 0) or the upper value (index 1) of a duration
 * filter. OK trims the text, stores it as both parts of a Pair at that index, and reports the
 * filter to the parent fragment, or else to the activity. After the lower value of a filter whose
 * range has an upper bound, it opens a second dialog for the upper value. Cancel changes nothing.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter
import com.zennetec.sdk.utils.parcelable.Pair
import com.zennetec.support.R

/**
 * Enters the lower or the upper duration of a duration filter, as text. After the lower one of a
 * range it asks for the upper one. Each value goes to the host at once.
 */
class DurationFilterDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val filter = requireArguments().getParcelable<CellFilter>(ARG_FILTER) as DurationFilter
        val fromStartDate = requireArguments().getBoolean(ARG_FROM_START_DATE)
        val index = if (fromStartDate) 0 else 1
        val input = EditText(requireContext()).apply {
            // A fixed view id lets the EditText save and restore its text along with the dialog's
            // view.
            id = android.R.id.edit
            setHint(if (fromStartDate) R.string.filter_from else R.string.filter_to)
            setText(filter.selectedValues.getOrNull(index)?.value)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(filter.title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val value = input.text.toString().trim()
                val selection = filter.selectedValues.toMutableList()
                // Pads with empty pairs so an upper value lands at index 1. Entering only an upper
                // value of 5 gives [("",""),("5","5")].
                while (selection.size < index) selection.add(Pair("", ""))
                if (index < selection.size) selection[index] = Pair(value, value) else selection.add(Pair(value, value))
                // If every slot is empty or null, the selection becomes an empty list, which is
                // how an unset filter is stored.
                filter.setSelection(if (selection.all { it.value.isNullOrEmpty() }) mutableListOf() else selection)
                (parentFragment as? FilterChangeListener)?.onFilterUpdated(filter)
                    ?: (activity as? FilterEventListener)?.onFilterChanged(filter)
                // range?.to covers both a missing range and a range without an upper bound.
                if (fromStartDate && filter.range?.to != null) {
                    newInstance(filter, false).show(parentFragmentManager, tag)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_FILTER = "filter"
        private const val ARG_FROM_START_DATE = "from_start_date"

        fun newInstance(filter: DurationFilter, fromStartDate: Boolean) = DurationFilterDialog().apply {
            arguments = bundleOf(ARG_FILTER to filter, ARG_FROM_START_DATE to fromStartDate)
        }
    }
}

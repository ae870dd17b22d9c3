/*
 * Date picker dialog for one end of a date filter's range; the filter and which end it edits are
 * kept in its arguments. onCreateDialog opens on the date stored for that end, or on today.
 * onDateSet writes the picked day as epoch-millisecond text into that slot and reports the filter
 * to the parent fragment, or else to the activity. When the start of a filter with a range was
 * picked, it then shows a second dialog for the end.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter
import com.zennetec.sdk.utils.parcelable.Pair
import java.util.Calendar

/**
 * Picks the start or the end date of a date filter. After the start of a range it asks for its
 * end. Each picked date goes to the host at once.
 */
class DateFilterDialog : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private val filter: DateFilter
        get() = requireArguments().getParcelable<CellFilter>(ARG_FILTER) as DateFilter

    private val fromStartDate: Boolean
        get() = requireArguments().getBoolean(ARG_FROM_START_DATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // Index 0 is the start and 1 is the end. A missing slot leaves the calendar at the current
        // time.
        filter.selectedDateInLong.getOrNull(if (fromStartDate) 0 else 1)?.let { calendar.timeInMillis = it }
        return DatePickerDialog(
            requireContext(), this,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val date = Calendar.getInstance().apply {
            // clear drops the current time of day, so the stored value is local midnight of the
            // picked day.
            clear()
            set(year, month, dayOfMonth)
        }.timeInMillis.toString()
        // The filter is read once, so the selection set here is on the same object that is
        // reported and passed to the end dialog.
        val filter = filter
        val selection = filter.selectedValues.toMutableList()
        val index = if (fromStartDate) 0 else 1
        // Replaces the slot when it exists, otherwise appends.
        if (index < selection.size) selection[index] = Pair(date, date) else selection.add(Pair(date, date))
        filter.setSelection(selection)
        (parentFragment as? FilterChangeListener)?.onFilterUpdated(filter)
            ?: (activity as? FilterEventListener)?.onFilterChanged(filter)
        if (fromStartDate && filter.range != null) {
            // The end dialog reuses this dialog's tag and gets the updated filter, so it opens on
            // the end date if one is already set.
            newInstance(filter, false).show(parentFragmentManager, tag)
        }
    }

    companion object {
        private const val ARG_FILTER = "filter"
        private const val ARG_FROM_START_DATE = "from_start_date"

        fun newInstance(filter: DateFilter, fromStartDate: Boolean) = DateFilterDialog().apply {
            arguments = bundleOf(ARG_FILTER to filter, ARG_FROM_START_DATE to fromStartDate)
        }
    }
}

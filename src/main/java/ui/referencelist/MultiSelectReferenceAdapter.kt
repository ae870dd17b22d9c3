/*
 * Holds only the picks it is given. A tap builds the new pick list and reports it to the listener,
 * and the check marks change only when the owner sends that list back through setSelectedItems or
 * updateSelection. Rows are matched to picks by value, not by display text.
 */
package ui.referencelist

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import chartreport.ReferenceItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import javax.inject.Inject

/** The paged reference values of a multi-select input; a tap adds or removes a value from the picks. */
class MultiSelectReferenceAdapter @Inject constructor() :
    PagedListAdapter<ReferenceItem, ReferenceRowHolder>(ReferenceRowHolder.diffCallback) {

    var listener: ReferenceSelectionListener? = null
    private var selectedItems: List<ReferenceListSelection> = emptyList()
    private var input: Input? = null

    fun setSelectedItems(items: List<ReferenceListSelection>) {
        selectedItems = items
        // Rebinds every row, since any of them may gain or lose its check.
        notifyDataSetChanged()
    }

    fun updateSelection(selections: List<ReferenceListSelection>) {
        // Copies the list, so later changes to the caller's list leave the stored picks alone.
        setSelectedItems(selections.toList())
    }

    fun submitResults(results: PagedList<ReferenceItem>, input: Input) {
        this.input = input
        submitList(results)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferenceRowHolder(parent)

    override fun onBindViewHolder(holder: ReferenceRowHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item?.selection?.displayValue
        // A row whose page is not loaded yet has a null item and shows unchecked with no text.
        holder.textView.isChecked = item != null && selectedItems.any { it.value == item.selection.value }
        // Rows stay tappable unless readOnly is true, including before submitResults sets the
        // input.
        holder.itemView.isEnabled = input?.readOnly != true
        holder.itemView.setOnClickListener {
            item ?: return@setOnClickListener
            val picked = selectedItems.any { it.value == item.selection.value }
            // Example: with picks [A, B], tapping B reports [A], and tapping C reports [A, B, C].
            val selections = if (picked) {
                selectedItems.filter { it.value != item.selection.value }
            } else {
                selectedItems + item.selection
            }
            listener?.onSelectionChanged(selections)
        }
    }
}

/*
 * Keeps the picked value itself. A tap updates selectedValue and rebinds before telling the
 * listener, so the check moves at once. setSelectedValue lets the owner set or clear the pick from
 * outside.
 */
package ui.referencelist

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import chartreport.ReferenceItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import javax.inject.Inject

/** The paged reference values of a single-select input; a tap picks one. */
class SingleSelectReferenceAdapter @Inject constructor() :
    PagedListAdapter<ReferenceItem, ReferenceRowHolder>(ReferenceRowHolder.diffCallback) {

    var listener: ReferenceSelectionListener? = null
    private var selectedValue: String? = null
    private var input: Input? = null

    fun setSelectedValue(value: String?) {
        selectedValue = value
        notifyDataSetChanged()
    }

    fun submitResults(results: PagedList<ReferenceItem>, input: Input) {
        this.input = input
        submitList(results)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferenceRowHolder(parent)

    override fun onBindViewHolder(holder: ReferenceRowHolder, position: Int) {
        // A row not loaded yet shows empty and ignores taps.
        val item = getItem(position)
        holder.textView.text = item?.selection?.displayValue
        // Any row whose value equals selectedValue is checked, so several rows sharing a value
        // would all show checked.
        holder.textView.isChecked = item != null && item.selection.value == selectedValue
        holder.itemView.isEnabled = input?.readOnly != true
        holder.itemView.setOnClickListener {
            item ?: return@setOnClickListener
            // Rebinding all rows clears the previous check before the listener runs.
            setSelectedValue(item.selection.value)
            listener?.onItemSelected(item.selection)
        }
    }
}

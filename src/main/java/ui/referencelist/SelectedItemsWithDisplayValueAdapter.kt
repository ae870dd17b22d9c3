/*
 * Two lists drive it: items are the rows shown and selections are the ones checked, and each
 * setter replaces its list whole. A tap reports the resulting selection list without changing
 * either list, so the check updates only once the owner passes the list back via setSelections.
 */
package ui.referencelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import javax.inject.Inject

/** The picks of a multi-select input shown by their display values; a tap on a checked row removes the pick. */
class SelectedItemsWithDisplayValueAdapter @Inject constructor() : RecyclerView.Adapter<ReferenceRowHolder>() {

    var listener: ReferenceSelectionListener? = null
    private var input: Input? = null
    private var items: List<ReferenceListSelection> = emptyList()
    private var selections: List<ReferenceListSelection> = emptyList()

    fun setInput(input: Input) {
        this.input = input
    }

    fun setItems(items: List<ReferenceListSelection>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setSelections(selections: List<ReferenceListSelection>) {
        this.selections = selections
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferenceRowHolder(parent)

    override fun onBindViewHolder(holder: ReferenceRowHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.displayValue
        // Computed at bind time and captured by the click handler; the rebind triggered by
        // setSelections refreshes it.
        val picked = selections.any { it.value == item.value }
        holder.textView.isChecked = picked
        // Before setInput is called, or when readOnly is not true, rows take taps.
        holder.itemView.isEnabled = input?.readOnly != true
        // Unchecked rows stay listed so a pick removed by mistake can be taken back.
        holder.itemView.setOnClickListener {
            // Example: with items [A, B, C] and selections [A, B], tapping A reports [B], and
            // tapping C reports [A, B, C].
            val updated = if (picked) selections.filter { it.value != item.value } else selections + item
            listener?.onSelectionChanged(updated)
        }
    }
}

package ui.referencelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chartreport.ReferenceItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import javax.inject.Inject

/**
 * The picks of a multi-select input shown as the list's own items (instances with item views);
 * a pick not loaded in the list yet shows as its selection. A tap removes the pick.
 */
class SelectedItemsWithItemViewsAdapter @Inject constructor() : RecyclerView.Adapter<ReferenceRowHolder>() {

    var listener: ReferenceSelectionListener? = null
    private var input: Input? = null
    private var selectedItems: List<ReferenceListSelection> = emptyList()
    private var items: List<ReferenceItem> = emptyList()

    fun setInput(input: Input) {
        this.input = input
    }

    fun setSelectedItems(selections: List<ReferenceListSelection>) {
        selectedItems = selections
        items = selections.map { ReferenceItem(it) }
        notifyDataSetChanged()
    }

    /** Rebuilds the rows from the loaded list items that are picked. */
    fun updateItems(currentList: List<ReferenceItem?>, selections: List<ReferenceListSelection>) {
        selectedItems = selections
        items = selections.map { selection ->
            currentList.firstOrNull { it?.selection?.value == selection.value } ?: ReferenceItem(selection)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReferenceRowHolder(parent)

    override fun onBindViewHolder(holder: ReferenceRowHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.selection.displayValue
        holder.textView.isChecked = true
        holder.itemView.isEnabled = input?.readOnly != true
        holder.itemView.setOnClickListener {
            listener?.onSelectionChanged(selectedItems.filter { it.value != item.selection.value })
        }
    }
}

/*
 * Shows floor items as single-choice checked rows. submitList replaces the whole list and redraws
 * every row, and each bound row reports a tap through onItemClicked, which ignores taps until a
 * caller assigns it.
 */
package custommap

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/** The floors of the custom map by name, the chosen ones checked; a tap goes to onItemClicked. */
class FloorSwitcherAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<FloorSwitcherItem> = emptyList()
    var onItemClicked: ((FloorSwitcherItem) -> Unit)? = null

    fun submitList(items: List<FloorSwitcherItem>?) {
        // A null list clears the switcher, leaving zero rows.
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because every holder is made from the platform single-choice row, whose
        // root is a CheckedTextView.
        val row = holder.itemView as CheckedTextView
        row.text = item.item.selection.displayValue
        row.isChecked = item.isSelected
        row.setOnClickListener { onItemClicked?.invoke(item) }
    }
}

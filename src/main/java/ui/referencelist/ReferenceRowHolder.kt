package ui.referencelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import chartreport.ReferenceItem
import com.zennetec.support.R

/** A row of the reference lists: the display value with a check mark. */
class ReferenceRowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_reference_item, parent, false)
) {
    val textView: CheckedTextView = itemView.findViewById<View>(R.id.reference_item_text) as CheckedTextView

    companion object {
        /** Reference items are the same when their values are. */
        val diffCallback = object : DiffUtil.ItemCallback<ReferenceItem>() {
            override fun areItemsTheSame(oldItem: ReferenceItem, newItem: ReferenceItem): Boolean =
                oldItem.selection.value == newItem.selection.value

            override fun areContentsTheSame(oldItem: ReferenceItem, newItem: ReferenceItem): Boolean =
                oldItem == newItem
        }
    }
}

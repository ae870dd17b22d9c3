/*
 * Lists queued outbox items, one inflated e_outbox_row per item, with the item's toString as the
 * title. A tap on the row calls openWriteBackAction, and the remove text calls removeItem. Both
 * calls go through outboxActionListener when the click happens, so taps do nothing while it is
 * null. refreshOutbox is part of the listener but is not called from this adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.sdk.offline.OutboxItem
import com.zennetec.support.R
import javax.inject.Inject

/** The outbox list: one row per queued item; tap opens it, the remove button drops it. */
class OutboxActionAdapter @Inject constructor() :
    ListAdapter<OutboxItem, OutboxActionAdapter.ViewHolder>(DIFF) {

    /** The outbox screen's side of the list. */
    interface OutboxActionListener {
        fun refreshOutbox()
        fun removeItem(item: OutboxItem)
        fun openWriteBackAction(item: OutboxItem)
    }

    /**
     * Read at click time, not at bind time. Setting it after rows are bound still takes effect for
     * those rows.
     */
    var outboxActionListener: OutboxActionListener? = null

    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.e_outbox_row, parent, false)
    ) {
        /**
         * findViewById plus the cast throws if e_outbox_row lacks these ids or they are not
         * TextViews.
         */
        val title: TextView = itemView.findViewById<View>(R.id.title) as TextView
        val remove: TextView = itemView.findViewById<View>(R.id.remove) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The row shows whatever OutboxItem.toString returns; there is no other formatting.
        holder.title.text = item.toString()
        // The lambda keeps the item from this bind. Rebinding a recycled holder replaces both
        // click handlers, so a row never acts on an earlier item.
        holder.itemView.setOnClickListener { outboxActionListener?.openWriteBackAction(item) }
        holder.remove.setOnClickListener { outboxActionListener?.removeItem(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OutboxItem>() {
            // Items are the same only when they are the same object. A new OutboxItem that is
            // equal by value counts as a removed item plus an inserted one, not as a changed row.
            override fun areItemsTheSame(oldItem: OutboxItem, newItem: OutboxItem) = oldItem === newItem
            override fun areContentsTheSame(oldItem: OutboxItem, newItem: OutboxItem) = oldItem == newItem
        }
    }
}

/*
 * Flattens the groups of a search-results state into one row list, where each group gives a header
 * row followed by its items, and shows the list with two view types. submitState rebuilds the
 * whole list, and a tap on a header reaches the group listener while a tap on an item reaches the
 * item listener; either listener may be unset.
 */
package globalsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.SGVAdapter
import app.theme.ThemeColors
import com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem
import com.zennetec.support.R

/** Global search results by group: a header row per group (opens the whole group), then its items. */
class GroupedSearchAdapter(private val themeColors: ThemeColors) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A header keeps its group for the click; an item keeps its index within its own group, not
     * its adapter position.
     */
    private sealed class Row {
        class Header(val group: SGVGroup<ListTemplateItem>) : Row()
        class Item(val item: SGVItem, val position: Int) : Row()
    }

    private var rows: List<Row> = emptyList()
    private var itemListener: SGVItemListener? = null
    private var groupHeaderListener: GroupHeaderListener? = null

    fun setItemListener(listener: SGVItemListener) {
        itemListener = listener
    }

    fun setGroupHeaderListener(listener: GroupHeaderListener) {
        groupHeaderListener = listener
    }

    fun submitState(state: GlobalSearchResultsViewModel.SearchResultsState) {
        val newRows = mutableListOf<Row>()
        // No groups gives no rows, and a group with null items gives only its header. E.g. groups
        // A (2 items) and B (1 item) give rows A, A0, A1, B, B0, so B's item sits at adapter
        // position 4 but reports index 0.
        state.groups()?.forEach { groupContainer ->
            val group = groupContainer.globalSearchResultsGroup
            newRows.add(Row.Header(group))
            group.items.orEmpty().forEachIndexed { index, item -> newRows.add(Row.Item(item, index)) }
        }
        rows = newRows
        // Every row is redrawn, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The view type chosen here picks the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Row.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.e_search_group_header else R.layout.e_search_row
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> {
                val title = (holder.itemView.findViewById<View>(R.id.title) as TextView)
                title.text = row.group.title
                title.setTextColor(themeColors.getPrimaryColor())
                // The listener is read at tap time, so one set after binding still takes effect;
                // with none set, the tap does nothing.
                holder.itemView.setOnClickListener { groupHeaderListener?.onGroupClicked(row.group) }
            }
            is Row.Item -> {
                SGVAdapter.bindItem(holder.itemView, row.item, themeColors)
                holder.itemView.setOnClickListener { itemListener?.onSearchResultClicked(row.item, row.position) }
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}

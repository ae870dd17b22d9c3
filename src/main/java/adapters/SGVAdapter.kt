/*
 * Shows a list of ListEntry rows: item entries use e_search_row and loader entries use
 * e_loader_row. setEntries swaps the whole list and refreshes everything only when the new list is
 * not equal to the current one. Item rows are filled by the static bindItem, which Java callers
 * can also use on their own rows. A row is clickable only while a listener is set and that
 * listener's isClickable accepts the item. The trace repository, the configuration and the
 * categories passed to setEntries are stored or received but not read in this adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.features.PerformanceTraceRepository
import app.theme.ThemeColors
import com.zennetec.sdk.properties.ServerPropertiesStore
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionButtonModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.sgv.cells.TextValueCell
import com.zennetec.support.R

/** A flat list of SGV items (title and detail lines from their text cells), optionally ending in a loader row. */
class SGVAdapter(private val themeColors: ThemeColors) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told about taps on a row and on its actions. */
    interface ItemClickListener<T> {
        /**
         * Of these callbacks, this adapter calls only isClickable and onItemClicked, and only
         * during bind.
         */
        fun isClickable(item: T): Boolean
        fun onItemClicked(item: T)
        fun onItemActionClicked(item: T, actionModel: ActionModel?)
        fun onItemActionButtons(item: T, actionModelList: List<ActionButtonModel>)
    }

    /** One row: an item or the loader. */
    sealed class ListEntry {
        companion object {
            @JvmStatic
            fun ofItem(item: SGVItem): ListEntry = SGVItemEntry(item)

            @JvmStatic
            fun loader(): ListEntry = LoaderEntry
        }
    }

    /**
     * Neither this class nor ListEntry overrides equals, so two entries are equal only if they are
     * the same object. Wrapping the same SGVItem twice with ofItem gives two unequal entries.
     */
    class SGVItemEntry(private val item: SGVItem) : ListEntry() {
        fun item(): SGVItem = item
    }

    /**
     * A single object, so every loader() call returns the same entry, and loader entries at the
     * same position compare equal.
     */
    object LoaderEntry : ListEntry()

    /**
     * Replaced only by setEntries; item positions in getItemViewType and onBindViewHolder index
     * into this list.
     */
    var items: List<ListEntry> = emptyList()
        private set

    private var itemClickListener: ItemClickListener<SGVItem>? = null
    private var performanceTraceRepository: PerformanceTraceRepository? = null
    private var configuration: ServerPropertiesStore? = null

    fun setItemClickListener(listener: ItemClickListener<SGVItem>) {
        itemClickListener = listener
    }

    fun setPerformanceTraceRepository(repository: PerformanceTraceRepository) {
        performanceTraceRepository = repository
    }

    fun setConfiguration(configuration: ServerPropertiesStore?) {
        this.configuration = configuration
    }

    /**
     * Shows the given entries. The categories are not drawn by this list. Returns true when the
     * entries are the ones already shown, so nothing changed.
     */
    fun setEntries(entries: List<ListEntry>, categories: List<String>?): Boolean {
        // List equality compares element by element using entry identity. For example, [e1,
        // loader] against [e1, loader] with the same e1 object is unchanged, but rewrapping the
        // same items with ofItem counts as a change.
        val unchanged = entries == items
        items = entries
        // A full refresh without per-row animations. It is skipped when nothing changed, so an
        // unchanged list does not rebind every row.
        if (!unchanged) notifyDataSetChanged()
        return unchanged
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not an item entry, which is only LoaderEntry in this sealed hierarchy, uses
     * the loader layout.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is SGVItemEntry) TYPE_ITEM else TYPE_LOADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == TYPE_ITEM) R.layout.e_search_row else R.layout.e_loader_row
        // The holder carries no fields, because bindItem looks up its views on every bind.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows have nothing to bind and keep no click listener.
        val entry = items[position] as? SGVItemEntry ?: return
        bindItem(holder.itemView, entry.item(), themeColors)
        val listener = itemClickListener
        // isClickable is asked again on every bind, so the answer can change between binds of the
        // same item.
        if (listener != null && listener.isClickable(entry.item())) {
            holder.itemView.setOnClickListener { listener.onItemClicked(entry.item()) }
        } else {
            // Clearing the handler matters for recycled rows; otherwise a non-clickable item would
            // keep the previous item's click action.
            holder.itemView.setOnClickListener(null)
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADER = 1

        /** Fills an e_search_row view: the first text cell as title, the others as detail lines. */
        @JvmStatic
        fun bindItem(view: View, item: SGVItem, themeColors: ThemeColors) {
            // Hidden cells and cells that are not TextValueCell are dropped before texts are
            // taken. For example, [text "A", image, hidden text "B", text "C"] gives texts ["A",
            // "C"].
            val texts = item.cells.orEmpty()
                .filter { !it.isHidden }
                .filterIsInstance<TextValueCell>()
                .map { it.getText(view.context) }
            val title = (view.findViewById<View>(R.id.title) as TextView)
            // With no visible text cell the title is empty rather than left over from a previous
            // bind.
            title.text = texts.firstOrNull() ?: ""
            // Only the title takes the theme's text colour; the subtitle keeps its layout colour.
            title.setTextColor(themeColors.getTextColor())
            (view.findViewById<View>(R.id.subtitle) as TextView).text = texts.drop(1).joinToString("\n")
        }
    }
}

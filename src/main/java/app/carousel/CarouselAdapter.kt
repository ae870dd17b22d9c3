package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.item.CarouselCallbacks
import app.chart.ui.ActionListener
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.clp.AlpItemModel
import com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel
import com.zennetec.support.R

/**
 * Items of a carousel section, `span` to a page. With more than one item the list loops: adapter
 * positions run far past the items and realPosition maps them back.
 */
class CarouselAdapter(
    private val span: Int,
    private val layoutManager: LinearLayoutManager,
    private val analyticsTracker: AnalyticsTracker?
) : RecyclerView.Adapter<CarouselAdapter.ItemViewHolder>() {

    private var items: List<AlpItemModel> = emptyList()
    private var actionListener: ActionListener? = null
    private var callbacks: CarouselCallbacks? = null

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    fun setCallbacks(callbacks: CarouselCallbacks) {
        this.callbacks = callbacks
    }

    fun setItems(sectionModel: AlpCarouselSectionModel) {
        items = sectionModel.items.orEmpty()
        notifyDataSetChanged()
        // Starts in the middle of the loop, on the first item, so the user can scroll both ways.
        if (items.size > 1) {
            val middle = itemCount / 2
            layoutManager.scrollToPosition(middle - middle % items.size)
        }
    }

    fun realPosition(position: Int): Int = if (items.isEmpty()) 0 else position % items.size

    fun pageCount(): Int = items.size

    fun spanCount(): Int = span

    fun itemAt(position: Int): AlpItemModel = items[realPosition(position)]

    override fun getItemCount(): Int = if (items.size > 1) items.size * LOOPS else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel, parent, false)
        // Each item takes its share of the carousel's width.
        view.layoutParams.width = parent.measuredWidth / span
        return ItemViewHolder(view) { actionListener }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(itemAt(position))
    }

    /** A row of an item: its first two cells' titles; a tap runs the item's action. Item sections show their rows this way too. */
    class ItemViewHolder(view: View, private val actionListener: () -> ActionListener?) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.title)
        private val subtitle: TextView = view.requireViewById(R.id.subtitle)

        fun bind(model: AlpItemModel) {
            val cells = model.item.cells.orEmpty()
            title.text = cells.getOrNull(0)?.title
            subtitle.text = cells.getOrNull(1)?.title
            subtitle.visibility = if (subtitle.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The item's action is the first one its cells carry.
            val action = cells.firstOrNull { it.action != null }?.action
            itemView.setOnClickListener(if (action == null) null else View.OnClickListener {
                actionListener()?.onActionSelected(action)
            })
        }
    }

    companion object {
        private const val LOOPS = 1000
    }
}

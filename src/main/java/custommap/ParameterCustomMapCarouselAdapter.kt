package custommap

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.sgv.SegmentViewFactory
import javax.inject.Inject

/**
 * The custom map's carousel: one card per place, drawn with its item view and marked when chosen;
 * a tap goes to onItemClicked.
 */
open class ParameterCustomMapCarouselAdapter @Inject constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CarouselItem> = emptyList()
    var onItemClicked: ((CarouselItem) -> Unit)? = null

    /** A toggle changes an item in place, so every card is bound again. */
    fun submitList(items: List<CarouselItem>?) {
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val card = holder.itemView as FrameLayout
        val view = SegmentViewFactory.createHeaderView(card.context, item.itemView?.rootView)
        view.bind(item.templateItem, emptyMap<String, String>())
        card.removeAllViews()
        card.addView(view)
        card.isActivated = item.isSelected
        card.setOnClickListener { onItemClicked?.invoke(item) }
    }
}

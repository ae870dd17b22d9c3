package app.carousel.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennetec.sdk.rest.models.clp.sections.AlpCarouselSectionModel

/** Measures the height a carousel needs to show its tallest item without clipping. */
object HeightCalculator {

    /** The recycler view must be laid out, because each item is measured at its share of the width. */
    fun compute(recyclerView: RecyclerView, sectionModel: AlpCarouselSectionModel, span: Int): Int {
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>
            ?: return recyclerView.height
        val itemWidth = (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / span
        val widthSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val count = sectionModel.items?.size ?: 0
        var maxHeight = 0
        for (position in 0 until minOf(count, adapter.itemCount)) {
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.measure(widthSpec, heightSpec)
            maxHeight = maxOf(maxHeight, holder.itemView.measuredHeight)
        }
        return maxHeight + recyclerView.paddingTop + recyclerView.paddingBottom
    }
}

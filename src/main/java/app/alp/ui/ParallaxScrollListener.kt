/*
 * Scroll listener that shifts the title and subtitle of carousel items crossing either edge of the
 * RecyclerView, giving a parallax effect.
 */
package app.alp.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mappedin.sdk.R

class ParallaxScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val holderWidth = recyclerView.measuredWidth
        val itemsCount = recyclerView.childCount

        if (itemsCount > 0) {
            for (i in 0 until itemsCount) {
                val itemView = recyclerView.getChildAt(i)
                // Items fully inside the bounds keep their current translation; only edge-crossing
                // ones are moved.
                if (itemView.left > 0 && itemView.right < holderWidth) continue

                val itemViewWidth = itemView.measuredWidth
                val title = itemView.findViewById<View>(R.id.title)
                // Offset is left modulo item width times the ratio; Kotlin's % keeps the sign, so
                // width 300 and left -120 give title -24 and subtitle -36.
                title?.translationX =
                    (itemView.left % itemViewWidth).toFloat() * TITLE_X_RATIO
                val subtitle = itemView.findViewById<View>(com.zennetec.support.R.id.subtitle)
                subtitle?.translationX =
                    (itemView.left % itemViewWidth).toFloat() * SUBTITLE_X_RATIO
            }
        }
    }

    companion object {
        private const val TITLE_X_RATIO = 0.2f
        private const val SUBTITLE_X_RATIO = 0.3f
    }
}

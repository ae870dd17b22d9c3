/*
 * Snaps a horizontal RecyclerView so that a page start, meaning an adapter position divisible by
 * span, lines up with the start padding. findSnapView picks the visible page start nearest that
 * edge. findTargetSnapPosition moves span positions from it on a fling.
 * calculateDistanceToFinalSnap gives the horizontal scroll that aligns the chosen view.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a horizontal carousel to the start of a page of `span` items. */
class CarouselSnapHelper(private val span: Int) : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // Only an x offset; the y distance is always 0.
        return intArrayOf(helper.getDecoratedStart(targetView) - helper.startAfterPadding, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val position = layoutManager.getPosition(child)
            // Only page starts are snap targets.
            if (position % span != 0) continue
            // Uses absolute distance, so a page start before or after the edge can win. If no
            // visible child is a page start, the result is null.
            val distance = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(snapView)
        // A fling moves one page in its direction.
        val target = when {
            // For example, with span 3 and position 6, a positive velocity targets 9, a negative
            // one 3, and zero stays at 6. The clamp below keeps the target within 0 and the last
            // position.
            velocityX > 0 -> position + span
            velocityX < 0 -> position - span
            else -> position
        }
        return target.coerceIn(0, layoutManager.itemCount - 1)
    }
}

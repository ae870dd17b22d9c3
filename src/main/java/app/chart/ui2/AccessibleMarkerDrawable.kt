/*
 * Draws series markers that differ by shape: a series number picks circle, square, triangle or
 * diamond, and the order repeats after four. Every marker uses one colour from a resource and a
 * size of 12 dp in pixels. Legend markers are stroked outlines and chart markers are filled. Each
 * getMarkerDrawable call returns a new drawable, and its paint takes that drawable's own alpha and
 * colour filter.
 */
package app.chart.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.common.ColorResolver
import com.zennetec.support.R

/**
 * Markers that tell chart series apart by shape rather than colour: circle, square, triangle and
 * diamond, in that order, then again. Legend markers are outlined, chart markers are filled.
 */
class AccessibleMarkerDrawable(context: Context, private val isLegend: Boolean) {

    private val color: Int = ColorResolver.getColor(context, R.color.accessible_line_color)
    /**
     * The size is scaled by density and truncated to whole pixels: at density 2.0 it is 24 px.
     */
    private val size: Int = (MARKER_SIZE_DP * context.resources.displayMetrics.density).toInt()

    /** The marker of the series numbered `number`, counted from 1. */
    fun getMarkerDrawable(number: Int): Drawable = MarkerDrawable(Math.floorMod(number - 1, SHAPES))

    /**
     * The shape index comes from floorMod(number - 1, 4): series 1 gives 0 (circle), series 5
     * gives 0 again, and 0 gives 3 (diamond) rather than a negative index.
     */
    private inner class MarkerDrawable(private val shape: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@AccessibleMarkerDrawable.color
            style = if (isLegend) Paint.Style.STROKE else Paint.Style.FILL
            // The stroke is an eighth of the size, 3 px for a 24 px marker; draw insets every
            // shape by it so outlines stay inside the bounds.
            strokeWidth = size / 8f
        }

        override fun getIntrinsicWidth(): Int = size

        override fun getIntrinsicHeight(): Int = size

        override fun draw(canvas: Canvas) {
            val inset = paint.strokeWidth
            val left = bounds.left + inset
            val top = bounds.top + inset
            val right = bounds.right - inset
            val bottom = bounds.bottom - inset
            val cx = bounds.exactCenterX()
            val cy = bounds.exactCenterY()
            when (shape) {
                0 -> canvas.drawCircle(cx, cy, (right - left) / 2, paint)
                1 -> canvas.drawRect(left, top, right, bottom, paint)
                2 -> canvas.drawPath(Path().apply {
                    moveTo(cx, top); lineTo(right, bottom); lineTo(left, bottom); close()
                }, paint)
                else -> canvas.drawPath(Path().apply {
                    // Any index other than 0 to 2 draws the diamond through the midpoints of the
                    // inset edges.
                    moveTo(cx, top); lineTo(right, cy); lineTo(cx, bottom); lineTo(left, cy); close()
                }, paint)
            }
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        // Reported as translucent, since only the shape's own pixels are painted.
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        private const val SHAPES = 4
        private const val MARKER_SIZE_DP = 12
    }
}

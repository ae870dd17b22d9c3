/*
 * Strokes one horizontal line through the vertical centre of its bounds, from the left edge to the
 * right, in the given colour, width and dash effect. A null effect gives a solid line. Alpha and
 * colour filter changes go straight to the paint used for drawing.
 */
package app.chart.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A horizontal line across the middle of its bounds, dashed like a chart series' line. */
class DashedLineDrawable(color: Int, dashEffect: DashPathEffect?, lineWidth: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        pathEffect = dashEffect
    }

    override fun draw(canvas: Canvas) {
        val y = bounds.exactCenterY()
        canvas.drawLine(bounds.left.toFloat(), y, bounds.right.toFloat(), y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reports translucent because the line covers only part of its bounds, and the paint's alpha
     * can change.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

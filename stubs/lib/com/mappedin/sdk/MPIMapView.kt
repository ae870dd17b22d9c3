// Stand-in for the Mappedin SDK's MPIMapView (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.mappedin.sdk.models.MPIData
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon
import com.mappedin.sdk.models.MPIVenueResponse
import com.mappedin.sdk.web.MPIError
import com.mappedin.sdk.web.MPIOptions

/**
 * Draws the polygons of one map of a venue, each in the colour set for it, scaled to the view or
 * to the polygon it focuses on.
 */
class MPIMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = mutableMapOf<String, Int>()
    private var venueData: MPIData? = null
    private var focused: MPIPolygon? = null

    /** The id of the map shown, the venue's first map until another is focused. */
    var currentMapId: String? = null
        private set

    /** Reads the venue and shows its first map; a venue that can't be read goes to onError. */
    fun showVenue(venue: MPIVenueResponse, options: MPIOptions.ShowVenue, onError: ((MPIError) -> Unit)?) {
        try {
            venueData = MPIData.fromVenueResponse(venue)
        } catch (e: Exception) {
            onError?.invoke(MPIError(e.message))
            return
        }
        options.backgroundColor?.let { setBackgroundColor(Color.parseColor(it)) }
        colors.clear()
        focused = null
        currentMapId = venueData?.maps?.firstOrNull()?.id
        invalidate()
    }

    /** Fills the polygon in color ("#RRGGBB") at the given opacity (0 to 1). */
    fun setPolygonColor(polygon: MPIPolygon, color: String, opacity: Double) {
        val alpha = (opacity.coerceIn(0.0, 1.0) * 255).toInt()
        colors[polygon.id] = Color.argb(alpha, Color.red(Color.parseColor(color)),
            Color.green(Color.parseColor(color)), Color.blue(Color.parseColor(color)))
        invalidate()
    }

    /** Shows the polygon's map, zoomed to the polygon. */
    fun focusOn(polygon: MPIPolygon) {
        focused = polygon
        polygon.mapId?.let { currentMapId = it }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = venueData?.polygons?.filter { it.mapId == currentMapId && it.vertices.isNotEmpty() }
            ?: return
        val bounds = bounds(focused?.let { listOf(it) } ?: shown) ?: return
        val scale = minOf(width / bounds.width().coerceAtLeast(1f), height / bounds.height().coerceAtLeast(1f)) * 0.9f
        canvas.save()
        canvas.translate(width / 2f, height / 2f)
        canvas.scale(scale, scale)
        canvas.translate(-bounds.centerX(), -bounds.centerY())
        shown.forEach { polygon ->
            val path = Path()
            polygon.vertices.forEachIndexed { index, point ->
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            path.close()
            paint.style = Paint.Style.FILL
            paint.color = colors[polygon.id] ?: Color.LTGRAY
            canvas.drawPath(path, paint)
        }
        canvas.restore()
    }

    private fun bounds(polygons: List<MPIPolygon>): RectF? {
        val points = polygons.flatMap { it.vertices }
        if (points.isEmpty()) return null
        return RectF(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
    }
}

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
import android.widget.FrameLayout
import com.mappedin.sdk.listeners.MPIMapViewListener
import com.mappedin.sdk.models.MPIData
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon
import com.mappedin.sdk.models.MPIVenueResponse
import com.mappedin.sdk.web.MPIError
import com.mappedin.sdk.web.MPIOptions

/**
 * Draws the polygons of one map of a venue, each in the colour set for it and named after its
 * location, scaled to the view or to the polygon it focuses on. Each location's space is a tap
 * target (a view over it, described by the location's name) that tells the listener.
 */
class MPIMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = mutableMapOf<String, Int>()
    private var venueData: MPIData? = null
    private var focused: MPIPolygon? = null
    private val targets = mutableMapOf<View, MPIPolygon>()

    /** Told when a space is tapped. */
    var listener: MPIMapViewListener? = null

    /** The id of the map shown, the venue's first map until another is focused. */
    var currentMapId: String? = null
        private set

    init {
        setWillNotDraw(false)
    }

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
        showTargets()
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
        val mapChanged = polygon.mapId != null && polygon.mapId != currentMapId
        polygon.mapId?.let { currentMapId = it }
        if (mapChanged) showTargets() else requestLayout()
        invalidate()
    }

    /** One tap target for each located space of the map shown. */
    private fun showTargets() {
        targets.keys.forEach { removeView(it) }
        targets.clear()
        venueData?.locations?.forEach { location ->
            location.polygons.filter { it.mapId == currentMapId && it.vertices.isNotEmpty() }.forEach { polygon ->
                val target = View(context)
                target.contentDescription = location.name
                target.setOnClickListener { listener?.onPolygonClicked(polygon) }
                targets[target] = polygon
                addView(target)
            }
        }
        requestLayout()
        invalidate()
    }

    /** Map coordinates to view coordinates: the scale and the offsets, or null with nothing to show. */
    private fun transform(): FloatArray? {
        val shown = venueData?.polygons?.filter { it.mapId == currentMapId && it.vertices.isNotEmpty() }
            ?: return null
        val bounds = bounds(focused?.let { listOf(it) } ?: shown) ?: return null
        val scale = minOf(width / bounds.width().coerceAtLeast(1f), height / bounds.height().coerceAtLeast(1f)) * 0.9f
        return floatArrayOf(scale, width / 2f - bounds.centerX() * scale, height / 2f - bounds.centerY() * scale)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val (scale, dx, dy) = transform() ?: return
        targets.forEach { (target, polygon) ->
            val box = bounds(listOf(polygon)) ?: return@forEach
            val l = (box.left * scale + dx).toInt()
            val t = (box.top * scale + dy).toInt()
            val r = (box.right * scale + dx).toInt()
            val b = (box.bottom * scale + dy).toInt()
            target.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY))
            target.layout(l, t, r, b)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val (scale, dx, dy) = transform() ?: return
        venueData?.polygons?.filter { it.mapId == currentMapId }?.forEach { polygon ->
            val path = Path()
            polygon.vertices.forEachIndexed { index, point ->
                val x = point.x * scale + dx
                val y = point.y * scale + dy
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            paint.style = Paint.Style.FILL
            paint.color = colors[polygon.id] ?: Color.LTGRAY
            canvas.drawPath(path, paint)
        }
        paint.color = Color.DKGRAY
        paint.textAlign = Paint.Align.CENTER
        targets.keys.forEach { target ->
            canvas.drawText(target.contentDescription?.toString().orEmpty(),
                (target.left + target.right) / 2f, (target.top + target.bottom) / 2f, paint)
        }
    }

    private fun bounds(polygons: List<MPIPolygon>): RectF? {
        val points = polygons.flatMap { it.vertices }
        if (points.isEmpty()) return null
        return RectF(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
    }
}

package com.zennetec.mobilesky.ui.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A horizontal bar split into coloured sections, each as wide as its share of the total length. */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** One part of the timeline: its colour and its length (any unit, e.g. milliseconds). */
    data class Section(val color: Int, val length: Long)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sections: List<Section> = emptyList()

    fun setTimelineViewSections(sections: ArrayList<Section>) {
        this.sections = sections
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = sections.sumOf { it.length }
        if (total <= 0) return
        var left = 0f
        for (section in sections) {
            val right = left + width * section.length.toFloat() / total
            paint.color = section.color
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}

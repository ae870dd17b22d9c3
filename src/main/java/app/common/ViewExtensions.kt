package app.common

import android.view.View
import android.view.ViewTreeObserver

/** View helpers of the home-page sections: show, hide, visibility and running after layout. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** Runs [action] once, after the view's next layout pass. */
fun View.afterLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** A "#rrggbb" or "#aarrggbb" colour, or [defaultColor] when there is none or it can't be read. */
fun parseColor(color: String?, defaultColor: Int): Int = UiUtils.parseColor(color, defaultColor)

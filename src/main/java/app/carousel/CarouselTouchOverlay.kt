package app.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Transparent layer over a carousel that tells when a finger comes down on it; the touch goes on to the carousel. */
class CarouselTouchOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var touchListener: ((Boolean) -> Unit)? = null

    fun setOnTouchListener(listener: (Boolean) -> Unit) {
        touchListener = listener
    }

    // Not consuming the down event lets the views below take the gesture, so only the touch start is seen here.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchListener?.invoke(true)
        }
        return false
    }
}

package app.common

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.sgv.SGRootView

/** Accessibility checks for the app's views. */
object AccessibilityUtils {
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

    /** Has the screen reader speak the message; does nothing while accessibility is off. */
    fun announce(context: Context?, message: String?) {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
        if (!manager.isEnabled) return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }

    /** The text of a server-defined view, as a screen reader should read it. */
    fun describe(view: SGRootView): String = view.text.toString()

    /** Makes the view no longer clickable, so screen readers stop offering to activate it. */
    fun clearClickAction(view: View) {
        view.isClickable = false
    }
}

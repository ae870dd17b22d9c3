package app.common

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Accessibility checks for the app's views. */
object AccessibilityUtils {
    fun isAccessibilityEnabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
}

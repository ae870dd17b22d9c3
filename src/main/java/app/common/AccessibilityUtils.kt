package app.common

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.sgv.SGRootView
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.zennetec.sdk.rest.models.general.MediaModel
import com.zennetec.support.R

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

    /** Drops the click action a screen reader announces for the view, for rows that do nothing on tap. */
    fun clearClickAction(view: View) {
        ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, null, null)
    }

    /** Tells the screen reader what kind of media the view shows; nothing when the kind is unknown. */
    fun setMediaDescription(view: View, media: MediaModel?) {
        view.contentDescription = when (media?.type) {
            MediaModel.Type.IMAGE -> view.context.getString(R.string.media_description_image)
            MediaModel.Type.VIDEO -> view.context.getString(R.string.media_description_video)
            null -> null
        }
    }
}

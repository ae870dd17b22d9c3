/*
 * Turns one push payload into a tray notification. A payload with a link is wrapped in a
 * PushNotificationEntity and opened through PushNotificationLaunchRedirectionActivity; without a
 * link, the app's launch intent is used instead.
 */
package app.injection.sync

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity
import yd.NowPushService

/** Handles NowPush payloads: shows each as a notification whose tap opens its link in the app. */
class DynamicMenuNavigator(
    private val context: Context,
    private val notificationBuilderFactory: NotificationBuilderFactory,
    private val notificationManager: NotificationManagerCompat
) {

    fun handlePayload(payload: NowPushService.Payload) {
        // The payload's hash code serves as both the notification id and the PendingIntent request
        // code, so payloads with equal hashes replace each other's tray entry and intent.
        val notificationId = payload.hashCode()
        // Without a link the tap just opens the app.
        val intent = payload.link?.let { link ->
            val entity = PushNotificationEntity().apply {
                this.notificationId = notificationId
                this.link = link
            }
            PushNotificationLaunchRedirectionActivity.createIntent(context, entity, null)
        } ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        // getLaunchIntentForPackage may return null, and then the notification is built with no
        // tap action.
        val pendingIntent = intent?.let {
            PendingIntent.getActivity(context, notificationId, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val builder = notificationBuilderFactory.buildNotification(
            title = payload.title ?: notificationBuilderFactory.appName,
            message = payload.body,
            pendingIntent = pendingIntent
        )
        notificationManager.notify(notificationId, builder.build())
    }
}

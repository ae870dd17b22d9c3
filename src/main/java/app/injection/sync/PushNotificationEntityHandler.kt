package app.injection.sync

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zennetec.mobilesky.database.app.AppDatabase
import com.zennetec.mobilesky.database.app.NotificationActionFactory
import com.zennetec.mobilesky.database.app.PushAction
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity

/**
 * Keeps a received push notification with the user's notifications, in the app database, and
 * shows it in the tray: on the channel of its sound, with its action buttons; a tap opens it.
 */
class PushNotificationEntityHandler(
    private val context: Context,
    private val appDatabase: AppDatabase,
    private val notificationBuilderFactory: NotificationBuilderFactory,
    private val notificationChannelManager: NotificationChannelManager,
    private val notificationManager: NotificationManagerCompat
) {

    /** Writes to the database, so it is called off the main thread. */
    fun handle(entity: PushNotificationEntity) {
        appDatabase.notificationDao().insert(entity)

        val pendingIntent = PendingIntent.getActivity(
            context,
            entity.notificationId,
            PushNotificationLaunchRedirectionActivity.createIntent(context, entity, entity.redirection),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val sound = entity.sound
        val builder = notificationBuilderFactory.buildNotification(
            channelId = sound?.let { notificationChannelManager.getChannelIdForSound(it) }
                ?: notificationBuilderFactory.defaultChannelId,
            title = entity.title ?: notificationBuilderFactory.appName,
            message = entity.body,
            pendingIntent = pendingIntent,
            soundUri = notificationChannelManager.getSoundUri(sound)
        )
        PushAction.createActions(entity).forEach {
            builder.addAction(NotificationActionFactory.buildAction(context, it))
        }
        notificationManager.notify(entity.notificationId, builder.build())
    }
}

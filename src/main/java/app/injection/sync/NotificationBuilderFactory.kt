/*
 * Produces notification builders preset with an icon, title, text, sound, tap intent, auto-cancel
 * and the theme's primary colour, leaving the caller to add more and build.
 */
package app.injection.sync

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.zennetec.support.R
import app.theme.ThemeRepository

/**
 * Creates notification builders using the default channel, the app name and the brand colour
 */
class NotificationBuilderFactory(private val context: Context, private val themeRepository: ThemeRepository)  {

    /**
     * Both strings are read once at construction and serve as the defaults below.
     */
    val defaultChannelId = context.getString(R.string.default_notification_channel_id)
    val appName = context.getString(R.string.app_name_long)

    fun buildNotification(
            channelId: String = defaultChannelId,
            title: String = appName,
            message: String?,
            pendingIntent: PendingIntent? = null,
            soundUri: Uri? = null
    ): NotificationCompat.Builder {

        // The colour is read from the theme repository on each call, so a changed theme affects
        // later notifications.
        return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true) // disappear on tap
                .setSound(soundUri)
                .setColor(themeRepository.themeColors.primaryColor)
                .setContentIntent(pendingIntent)
    }

}

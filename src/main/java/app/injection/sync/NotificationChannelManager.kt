/*
 * Maps bundled alert sound names to notification channels and sound URIs. Construction only
 * records five sound entries. A channel is created with the system the first time its sound is
 * asked for, and unknown names fall back to the default channel or the default notification sound.
 */
package app.injection.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.zennetec.support.R
import java.util.HashMap

/**
 * This is meant to manage the notification channels (creation, finding the right ones etc)
 */
class NotificationChannelManager(private val context: Context) {

    private val defaultChannelId = context.getString(R.string.default_notification_channel_id)
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    /**
     * Keyed by sound file name, not by channel id.
     */
    private val soundInfoByName = HashMap<String, SoundInfo>()

    private class SoundInfo(val channelId: String, val channelName: String, val resourceId: Int)

    init {
        createNotificationChannels()
    }

    /**
     * Register the bundled alert sounds with their channel info, keyed by sound file name
     */
    private fun createNotificationChannels() {
        // For i = 3 this gives channel id "alert3", raw resource "notification_alert3" and key
        // "NotificationAlert-3.caf".
        val numberOfChannels = 5
        for (i in 1..numberOfChannels) {
            val channelName = context.getString(R.string.notification_channel_name, "$i")
            val resourceName = "notification_alert$i"
            // getIdentifier returns 0 when no such raw resource exists, and that 0 is stored as
            // is.
            val resourceId = context.resources.getIdentifier(resourceName, "raw", context.packageName)
            val info = SoundInfo("alert$i", channelName, resourceId)
            soundInfoByName["NotificationAlert-$i.caf"] = info
        }
    }

    /**
     * Get the channel Id associated with the sound, creating the channel when it doesn't exist yet
     */
    fun getChannelIdForSound(sound: String): String {
        // A name not in the map gets the default channel id, and no channel is created.
        val soundInfo: SoundInfo = soundInfoByName[sound] ?: return defaultChannelId
        // Before Android O there are no channels, so the id is returned without touching the
        // system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                // An existing channel is reused unchanged. A channel's sound cannot be changed
                // after creation, so the sound set below applies only on first use.
                val notificationChannel: NotificationChannel? = notificationManager.getNotificationChannel(soundInfo.channelId)
                if (notificationChannel != null) {
                    return soundInfo.channelId
                }

                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + soundInfo.resourceId)
                val channel = NotificationChannel(soundInfo.channelId, soundInfo.channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.setSound(soundUri, audioAttributes)
                notificationManager.createNotificationChannel(channel)
            }

        }
        // Also reached when the notification manager is null, in which case no channel was
        // created.
        return soundInfo.channelId
    }

    /**
     * Find the URI associated with the sound name
     */
    fun getSoundUri(sound: String?): Uri {
        // Null or unregistered names yield the default notification ringtone URI. Registered names
        // yield a resource URI built from the stored id.
        if (sound != null) {
            val soundInfo: SoundInfo? = soundInfoByName[sound]
            return if (soundInfo != null && soundInfoByName.containsKey(sound)) {
                Uri.parse("android.resource://" + context.packageName + "/" + soundInfo.resourceId)
            } else {
                defaultSoundUri
            }
        }
        return defaultSoundUri
    }
}

package app.deeplink

import com.google.firebase.messaging.RemoteMessage
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.sdk.ServiceNowSdk
import timber.log.Timber

/** Handles silent pushes: data-only messages marked "silent", which ask the app to sync in the background. */
class SilentPushHandler {

    /** True when the message was a silent push and is handled here; it then shows nothing. */
    fun handleSilentPush(message: RemoteMessage, entity: PushNotificationEntity): Boolean {
        if (message.notification != null || message.data[KEY_SILENT] != "true") {
            return false
        }
        Timber.d("Silent push %s: syncing", entity.pushId)
        ServiceNowSdk.getInstance().syncAll(false)
            .subscribe({ Timber.d("Silent push sync done") }, { Timber.e(it, "Silent push sync failed") })
        return true
    }

    private companion object {
        const val KEY_SILENT = "silent"
    }
}

package app.injection.sync

import com.zennetec.mobilesky.database.app.AppDatabase
import com.zennetec.mobilesky.database.app.PushNotificationEntity

/** Keeps a received push notification with the user's notifications, in the app database. */
class PushNotificationEntityHandler(private val appDatabase: AppDatabase) {

    /** Writes to the database, so it is called off the main thread. */
    fun handle(entity: PushNotificationEntity) {
        appDatabase.notificationDao().insert(entity)
    }
}

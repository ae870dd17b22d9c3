package app.injection.sync

import com.google.firebase.messaging.RemoteMessage
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.sdk.ServiceNowSdk

/** Drops the pushes that are not for the signed-in user of the current instance. */
class PushNotificationFilter(private val serviceNow: ServiceNowSdk) {

    /** A push that arrives while nobody is signed in is dropped. */
    fun shouldFilterMessage(message: RemoteMessage): Boolean = !serviceNow.isAuthenticated()

    /** A notification that names another instance than the current one is dropped. */
    fun shouldFilterEntity(entity: PushNotificationEntity): Boolean {
        val instanceName = entity.instanceName ?: return false
        return !instanceName.equals(serviceNow.environmentName, ignoreCase = true)
    }
}

/*
 * Turns notification events into analytics tracker calls by filling a property map and sending it
 * under a named event. The tracker comes from the provider on each call, and every method does
 * nothing when the provider yields null. Maps passed in by callers are changed in place, while the
 * defaults give a fresh map per call.
 */
package app.injection.sync

import android.os.Bundle
import com.zennetec.mobilesky.database.app.PushAction
import com.zennetec.sdk.analytics.AnalyticsTracker
import javax.inject.Provider

/**
 * Provides a wrapper around the AnalyticsTracker class specific
 * to notifications
 */
class NotificationAnalytics(private val analyticsTrackerProvider: Provider<AnalyticsTracker>) {
    /**
     * Asks the provider twice, so the version and the session start may go to different tracker
     * instances if it does not return the same one each time.
     */
    fun initTracker() {
        analyticsTrackerProvider.get()?.setVersion("13.3.0")
        analyticsTrackerProvider.get()?.startSession()
    }

    fun trackAllNotificationsDisabled(properties: MutableMap<String, Any> = hashMapOf()) {
        analyticsTrackerProvider.get()?.also { tracker ->
            tracker.track(AnalyticsTracker.AnalyticsEvent.ALL_NOTIFICATIONS_DISABLED.value, properties)
        }
    }

    /**
     * The version and session are set again here before tracking. Each optional field of the
     * action or its entity is added only when non-null. The status is always added, and since
     * success defaults to false, a call without it reports an error status.
     */
    fun trackNotificationAction(notificationAction: PushAction, success: Boolean = false,analyticsProperties: MutableMap<String, Any> = hashMapOf()) {
        analyticsTrackerProvider.get()?.also { tracker ->
            tracker.setVersion("13.3.0")
            tracker.startSession()

            //Check to see if PushNotificationEntity is available
            val notificationEntity = notificationAction.pushNotificationEntity
            notificationEntity?.instanceName?.let { instanceName ->
                analyticsProperties[AnalyticsTracker.AnalyticsProperty.INSTANCE_NAME.value] = instanceName
            }

            notificationEntity?.instanceId?.let { instanceId ->
                analyticsProperties[AnalyticsTracker.AnalyticsProperty.INSTANCE_ID.value] = instanceId
            }

            notificationAction.label?.let { label ->
                analyticsProperties[AnalyticsTracker.AnalyticsProperty.ACTION_LABEL.value] = label
            }

            //Lambda to determine string value for foreground/background
            val isForeground: (Boolean) -> String = {
                if(it) AnalyticsTracker.ActionState.FOREGROUND.value else AnalyticsTracker.ActionState.BACKGROUND.value
            }

            // For example, foreground true stores the foreground state value and false stores the
            // background one.
            notificationAction.foreground?.let { foreground ->
                analyticsProperties[AnalyticsTracker.AnalyticsProperty.ACTION_STATE.value] = isForeground(foreground)
            }

            notificationAction.type?.let { type ->
                analyticsProperties[AnalyticsTracker.AnalyticsProperty.ACTION_TYPE.value] = type
            }

            //Lambda to determine string value for success/error
            val isSuccessful: (Boolean) -> String = {
                if(it) AnalyticsTracker.ActionStatus.SUCCESS.value else AnalyticsTracker.ActionStatus.ERROR.value
            }

            //Add the action status
            analyticsProperties[AnalyticsTracker.AnalyticsProperty.ACTION_STATUS.value] = isSuccessful(success)

            tracker.track(AnalyticsTracker.AnalyticsEvent.NOTIFICATION_ACTION.value, analyticsProperties)
        }
    }

    /**
     * Sends an event only for a non-null bundle whose screen source is exactly the cache-expiry
     * flag. Any other bundle is dropped without tracking.
     */
    fun trackLocalNotificationTapped(bundle: Bundle?, properties: MutableMap<String, Any> = hashMapOf()) {
        analyticsTrackerProvider.get()?.also { tracker ->
            if(bundle != null) {

                val screenSource = bundle.getString("key_screen_source")
                screenSource?.also { _screenSource ->
                    if(_screenSource.equals("FLAG_CACHE_EXPIRY_NOTIFICATION")) {
                        properties[AnalyticsTracker.AnalyticsProperty.LOCAL_NOTIFICATION_TYPE.value] = AnalyticsTracker.LocalNotificationType.CACHE_EXPIRED.value
                        tracker.track(AnalyticsTracker.AnalyticsEvent.LOCAL_NOTIFICATION_TAPPED.value, properties)
                    }
                }
            }
        }
    }

    /**
     * The name is written into the map, overwriting any value the caller put under that key.
     */
    fun trackIndividualNotificationDisabled(notificationName: String, properties: MutableMap<String, Any> = hashMapOf()) {
        analyticsTrackerProvider.get()?.also { tracker ->
            properties[AnalyticsTracker.AnalyticsProperty.NOTIFICATION_NAME.value] = notificationName
            tracker.track(AnalyticsTracker.AnalyticsEvent.INDIVIDUAL_NOTIFICATION_DISABLED.value, properties)
        }
    }

    /**
     * Always passes a fresh map, so only the action's own fields and its status are sent.
     */
    fun trackPushNotificationAction(notificationAction: PushAction, success: Boolean) {
        trackNotificationAction(notificationAction, success)
    }

    fun trackLocalNotification(bundle: Bundle?) {
        trackLocalNotificationTapped(bundle)
    }

}

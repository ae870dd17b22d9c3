package com.zennetec.mobilesky.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import android.os.Parcelable
import android.text.format.DateUtils
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.zennetec.mobilesky.database.app.PushAction
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.mobilesky.database.app.WriteBackAction
import com.zennetec.mobilesky.repository.NotificationRepository
import com.zennetec.mobilesky.ui.PushNotificationLaunchRedirectionActivity
import com.zennetec.mobilesky.ui.SingleTabActivity
import com.zennetec.mobilesky.utils.NetworkHelper
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.sdk.rest.responces.AlertResponse
import com.zennetec.support.R
import app.deeplink.PushNotificationArgs
import javax.inject.Inject
import app.injection.sync.NotificationAnalytics
import app.injection.sync.NotificationBuilderFactory
import org.parceler.Parcels
import app.chartreport.PushActionRepository
import rf.ErrorLogger
import app.theme.ThemeColors
import dagger.android.DaggerService
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Provider
import timber.log.Timber

/**
 * This service is designed to handle performing the action associated with a given notification
 */
public class NotificationActionService : DaggerService() {

    @Inject
    public lateinit var sdkClient: ServiceNowSdk

    @Inject
    public lateinit var context: Context

    @Inject
    public lateinit var pushActionRepository: PushActionRepository

    @Inject
    public lateinit var notificationManager: NotificationManagerCompat

    @Inject
    public lateinit var themeColors: ThemeColors

    @Inject
    public lateinit var networkHelper: NetworkHelper

    @Inject
    public lateinit var notificationAppseeTracker: NotificationAnalytics

    @Inject
    public lateinit var notificationRepository: NotificationRepository

    @Inject
    public lateinit var inlineReplyTimerProvider: Provider<InlineReplyTimer>

    @Inject
    public lateinit var notificationbuilder: NotificationBuilderFactory

    /**
     * Assigned in onStartCommand. Every handler below reads it, so they must only run after that
     * assignment.
     */
    private lateinit var notificationAction: WriteBackAction
    private var pendingSubscription: Disposable? = null

    /**
     * Build the notification to display based on the action results
     *
     * @param context The context
     * @return The constructed notification to be shown to the user
     */
    @Suppress("LongParameterList")
    private fun buildNotification(
        context: Context,
        title: String,
        message: String,
        pushNotification: PushNotificationEntity,
    ): Notification {
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching pending intent, so
        // the tap always opens the latest notification's redirection. FLAG_IMMUTABLE keeps the
        // intent unmodifiable by the notification host.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            PushNotificationLaunchRedirectionActivity.createIntent(
                context,
                pushNotification,
                pushNotification.redirection
            ),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return notificationbuilder.buildNotification(
            title = title,
            message = message,
            pendingIntent = pendingIntent
        ).build()
    }

    /**
     * Show the result notification and cancel it once the reply timer finishes
     *
     * @param title      The title of the notification
     * @param message    The message of the notification
     * @param pushNotification The [PushNotificationEntity] containing information about the push
     */
    private fun showDismissNotification(
        title: String,
        message: String,
        pushNotification: PushNotificationEntity,
    ) {
        // The ID comes from the current action's entity, not from the pushNotification argument.
        // The result replaces the notification with that ID.
        val notification = buildNotification(context, title, message, pushNotification)

        // Nothing to show without a notification ID
        val notificationId = notificationAction.pushNotificationEntity?.notificationId ?: return

        Timber.i("Preparing action notification for dismiss")
        notificationManager.notify(notificationId, notification)

        // The result stays visible for about one second before it is cancelled.
        inlineReplyTimerProvider.get().start {
            Timber.i("Canceling action notification")
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Extract the reply text from the intent
     *
     * @param intent [Intent] from which to extract the reply text
     * @return The inline reply text
     */
    private fun extractReplyText(intent: Intent): String? {
        // Returns null when the intent carries no RemoteInput results, so plain button taps yield
        // no reply text.
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.get(
            "key_reply"
        )?.toString()
    }

    /**
     * This function will handle the resulting [AlertResponse]
     *
     * @param response The response received as a result of performing the action
     */
    private fun handleAlertResponse(response: AlertResponse) {
        val model: AlertModel? = response.alerts.firstOrNull()
        // A title of "execution result", in any case, is treated as generic and shown as an empty
        // title.
        val title: String = if (model?.title != null
            && !model.title.equals("execution result", true)
        ) {
            model.title
        } else {
            ""
        }
        // Falls back to the success string when there is no alert or its body is null.
        val message: String = model?.body ?: getString(R.string.success)

        if (model != null) {
            if (model.type == AlertModel.AlertType.error) {
                notificationAction.pushNotificationEntity?.let {
                    showErrorResult(
                        it,
                        title,
                        message
                    )
                }
            } else {
                notificationAction.pushNotificationEntity?.let {
                    showSuccessResult(
                        it,
                        title,
                        message
                    )
                }
            }
        } else {
            // With no alert in the response only a toast is shown. No success or failure is
            // tracked.
            Toast.makeText(
                this@NotificationActionService,
                getString(R.string.success),
                Toast.LENGTH_LONG
            ).show()
        }

        // Runs for every response, so each result is shown briefly and the service stops.
        finishAction(title, message, notificationAction)
    }

    /**
     * This function will handle errors from the response
     *
     * @param e The [Throwable] to be handled
     */
    private fun handleError(e: Throwable) {
        // The server's error text is not shown. Generic strings are used instead, and the result
        // notification gets empty title and message.
        notificationAction.pushNotificationEntity?.let {
            showErrorResult(
                it,
                getString(R.string.push_notification_list_title),
                getString(R.string.err_opening_push)
            )
        }
        ErrorLogger.log(e)
        finishAction("", "", notificationAction)
    }

    /**
     * Show the error result of the executed action as a [Toast] and open the notification's screen
     *
     * @param title   The title of the notification
     * @param message The message to show as part of the notification
     */
    private fun showErrorResult(
        pushNotification: PushNotificationEntity,
        title: String, message: String
    ) {

        // When the process lifecycle is exactly CREATED, meaning no activity is started, the toast
        // and screen launch are skipped. Any other state shows both.
        if (ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.CREATED) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            if (notificationAction.pushNotificationEntity != null) {
                SingleTabActivity.start(this, PushNotificationArgs.create(pushNotification))
            }
        }

        // Tracked as a failure whether or not anything was shown.
        notificationAppseeTracker.trackNotificationAction(
            notificationAction,
            false
        )
    }

    /**
     * Show the success result of the executed action as a [Toast]
     *
     * @param title   The title of the notification
     * @param message The message to show as part of the notification
     */
    private fun showSuccessResult(
        pushNotification: PushNotificationEntity,
        title: String, message: String
    ) {
        notificationAppseeTracker.trackNotificationAction(
            notificationAction,
            true
        )
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Finish the running service and update the
     * existing notification with the result of the action
     *
     * @param title   The title of the execution result
     * @param message The message of the execution result
     * @param action  The [PushAction] which has just produced a result
     */
    private fun finishAction(
        title: String,
        message: String,
        action: PushAction
    ) {
        action.pushNotificationEntity?.let {
            showDismissNotification(title, message, it)
        }

        // The dismiss timer is not stopped in onDestroy, so the result notification is still
        // removed after the service stops.
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingSubscription?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without the extra nothing is performed and the default start result is returned.
        val parcelable = intent?.extras?.getParcelable<Parcelable?>(
            "push_action_extra"
        ) ?: return super.onStartCommand(intent, flags, startId)

        try {
            // A wrong payload type throws ClassCastException here, which the catch below only logs
            // and tracks.
            notificationAction =
                Parcels.unwrap<Any>(parcelable) as WriteBackAction

            if (networkHelper.isConnected(this)) {
                // A null flag counts as false. When true, the redirection screen opens with no
                // redirection before the action request is made.
                if (notificationAction.foreground == true) {
                    notificationAction.pushNotificationEntity?.let {
                        val notificationIntent =
                            PushNotificationLaunchRedirectionActivity.createIntent(
                                context,
                                it,
                                null
                            )
                        startActivity(
                            notificationIntent
                        )
                    }
                }

                // pushId and screenId are passed as null when the action has no entity.
                pendingSubscription =
                    pushActionRepository.performAction(
                        notificationAction.pushNotificationEntity?.pushId,
                        notificationAction.pushActionId,
                        notificationAction.pushNotificationEntity?.screenId,
                        notificationAction.context,
                        // Inline reply text, if any
                        extractReplyText(intent)
                    )
                        ?.subscribe({ handleAlertResponse(it) }) {
                            handleError(it)
                        }
            } else {
                // Offline, no request is made and finishAction is not called. Only the connection
                // error is shown and tracked.
                notificationAction.pushNotificationEntity?.let {
                    showErrorResult(
                        it,
                        getString(R.string.internet_error),
                        getString(R.string.problem_connecting_to_the_server)
                    )
                }
            }
        } catch (ex: Exception) {
            // Only non-cast failures show the empty result notification and stop the service. Both
            // kinds are logged and tracked as failures.
            if (ex is ClassCastException) {
                ErrorLogger.log(ex)
            } else {
                finishAction(
                    "",
                    "",
                    notificationAction
                )
                ErrorLogger.log(ex)
            }
            if (::notificationAction.isInitialized) {
                notificationAppseeTracker.trackNotificationAction(notificationAction, false)
            }
        }

        // Every path returns the superclass default for the start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs a callback once a one-second timer has finished
     */
    public class InlineReplyTimer {

        /**
         * Each call starts a new, independent timer, so overlapping results each get their own
         * cancel.
         */
        public fun start(onCompleteCallback: () -> Unit) {
            ReplyTimeoutTimer(onCompleteCallback).start()
        }

        /**
         * Total and interval are both one second (1000 ms), so onFinish fires once after about a
         * second. Ticks are ignored.
         */
        private class ReplyTimeoutTimer(
            private val onCompleteCallback: () -> Unit
        ) : CountDownTimer(
            DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS
        ) {

            override fun onFinish() {
                onCompleteCallback.invoke()
            }

            override fun onTick(millisUntilFinished: Long) = Unit
        }
    }

    public companion object
}

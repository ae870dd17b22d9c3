/*
 * Builds the notification buttons for push actions by turning each PushAction into a
 * NotificationCompat.Action whose PendingIntent depends on the action's subclass and model type.
 * buildAction is the public entry point: write-back actions go to buildWriteBackAction, and the
 * rest go to buildModelAction, which picks an activity or a broadcast target. Most intents carry
 * the action, wrapped by Parceler, under "push_action_extra". Every PendingIntent takes its
 * request code from the shared Random, so two buttons rarely share one PendingIntent.
 */
package com.zennetec.mobilesky.database.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.zennetec.mobilesky.push.DismissNotificationReceiver
import com.zennetec.mobilesky.push.NotificationActionService
import com.zennetec.mobilesky.ui.SingleTabActivity
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionType
import com.zennetec.support.R
import org.parceler.Parcels
import java.util.Random

object NotificationActionFactory {

    /**
     * Source of request codes; the intents here differ only in extras, which do not count when
     * PendingIntents are matched, so a fixed code would let FLAG_CANCEL_CURRENT cancel an earlier
     * button.
     */
    private val random: Random = Random()

    private fun buildModelAction(
        context: Context,
        action: ActionModelAction,
    ): NotificationCompat.Action {
        // A null actionModel or an unlisted type falls to the dismiss broadcast; for example PHONE
        // opens TabsActivity and REDIRECTION opens SingleTabActivity.
        val pendingIntent = when (action.actionModel?.type) {
            ActionType.REDIRECTION -> createRedirectIntent(context, action)
            ActionType.PHONE,
            ActionType.LINK,
            ActionType.EMAIL,
            ActionType.CHAT_LAUNCHER,
            -> createTabsIntent(context, action)
            else -> createDismissIntent(context, action)
        }

        return NotificationCompat.Action.Builder(
            R.mipmap.ic_launcher,
            action.label,
            pendingIntent,
        ).build()
    }

    /**
     * Broadcasts the wrapped action to DismissNotificationReceiver; the intent is immutable
     * because nothing is filled in at send time.
     */
    private fun createDismissIntent(context: Context, action: PushAction): PendingIntent {
        val dismissIntent = Intent(context, DismissNotificationReceiver::class.java).apply {
            putExtra("push_action_extra", Parcels.wrap(action))
        }

        return PendingIntent.getBroadcast(
            context,
            random.nextInt(),
            dismissIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun createRedirectIntent(context: Context, action: ActionModelAction): PendingIntent {
        val pendingIntent = SingleTabActivity.newIntent(context, action).apply {
            // Assigning flags replaces any flags newIntent set; NEW_TASK is needed because the
            // activity starts from a notification, outside any task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        return PendingIntent.getActivity(
            context,
            random.nextInt(),
            pendingIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun createTabsIntent(context: Context, action: PushAction): PendingIntent {
        val pendingIntent = TabsActivity.newIntent(context).apply {
            putExtra("push_action_extra", Parcels.wrap(action))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        return PendingIntent.getActivity(
            context,
            random.nextInt(),
            pendingIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Only a textResponse of exactly "text_response" gets an inline reply field; any other value,
     * null included, gives a plain button that starts NotificationActionService.
     */
    private fun buildWriteBackAction(
        context: Context,
        action: WriteBackAction,
    ): NotificationCompat.Action {
        return if (action.textResponse == "text_response") {
            // The service reads the typed text from the RemoteInput results under "key_reply", so
            // the key must match there.
            val remoteInput = RemoteInput.Builder("key_reply")
                .setLabel(action.placeHolderText)
                .build()

            val replyPendingIntent =
                Intent(context, NotificationActionService::class.java).apply {
                    putExtra("push_action_extra", Parcels.wrap(action))
                }.let { intent ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        // Before Android 12 a PendingIntent is mutable without a flag; ONE_SHOT
                        // lets the reply intent be sent only once.
                        PendingIntent.getService(
                            context,
                            random.nextInt(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT,
                        )
                    } else {
                        // The reply text is filled into the intent, so it has to stay mutable
                        PendingIntent.getService(
                            context,
                            random.nextInt(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE,
                        )
                    }
                }

            // This local shadows the parameter, but inside its own initializer action.label still
            // reads the parameter.
            val action =
                NotificationCompat.Action.Builder(R.mipmap.ic_launcher, action.label, replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build()
            action
        } else {
            // No text input, so the intent can be immutable and any earlier matching PendingIntent
            // is cancelled.
            val pendingIntent = Intent(
                context,
                NotificationActionService::class.java,
            ).apply {
                putExtra("push_action_extra", Parcels.wrap(action))
            }.let { intent ->
                PendingIntent.getService(
                    context,
                    random.nextInt(),
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,

                    )
            }
            val action =
                NotificationCompat.Action.Builder(R.mipmap.ic_launcher, action.label, pendingIntent).build()
            action
        }
    }

    /**
     * The when is an expression over the sealed PushAction, so a new subclass will not compile
     * until it gets a branch here.
     */
    fun buildAction(context: Context, action: PushAction) = when (action) {
        is WriteBackAction -> buildWriteBackAction(context, action)
        is ActionModelAction -> buildModelAction(context, action)
    }.exhaustive

    // Identity helper that makes the when above an exhaustive expression
    private val <T> T.exhaustive: T
        get() = this

}

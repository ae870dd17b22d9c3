/*
 * Cancels the system notification whose ID comes from the Parceler-wrapped PushAction in the
 * intent's push_action_extra. Nothing happens when the intent, the extra or the ID is missing.
 */
package com.zennetec.mobilesky.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.zennetec.mobilesky.database.app.PushAction
import com.zennetec.mobilesky.utils.IntentFactory
import javax.inject.Inject
import org.parceler.Parcels
import dagger.android.DaggerBroadcastReceiver

/**
 * Cancels the notification of the push action carried by the received intent
 */
public class DismissNotificationReceiver : DaggerBroadcastReceiver() {

    @Inject
    public lateinit var intentFactory: IntentFactory

    override fun onReceive(context: Context, intent: Intent?) {
        // Dagger injection happens in this super call, so it has to stay before any use of
        // injected fields.
        super.onReceive(context, intent)

        intent?.also {
            val writeBackAction: PushAction? = intent.extras?.getParcelable<Parcelable?>(
                "push_action_extra"
            )?.let {
                // A wrapped object of another type makes this cast throw a ClassCastException
                // instead of giving null.
                Parcels.unwrap<Any>(it) as PushAction?
            }
            val notificationId = writeBackAction?.pushNotificationEntity?.notificationId
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationId?.also {
                notificationManager.cancel(notificationId)
            }
        }
    }
}

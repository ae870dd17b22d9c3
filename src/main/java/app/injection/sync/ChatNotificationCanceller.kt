package app.injection.sync

import androidx.core.app.NotificationManagerCompat
import be.NowChatForegroundNotifier
import com.zennetec.mobilesky.utils.ObservableUtils
import rx.extensions.subscribeBy
import timber.log.Timber

/**
 * Watches for changes in foreground chat state, and asks android to cancel the va push notification when it comes into the foreground
 */
class ChatNotificationCanceller(
        private val notificationManager: NotificationManagerCompat,
        nowChatForegroundNotifier: NowChatForegroundNotifier
) {
    /**
     * The id below must match the one va push notifications are posted with.
     */
    init {
        ObservableUtils.applySchedulers(nowChatForegroundNotifier.foregroundEvents())
                .subscribeBy(Timber::e) {
                    Timber.i("Canceling va pushes")
                    // notification id used for va pushes
                    notificationManager.cancel(-9999)
                }
    }
}

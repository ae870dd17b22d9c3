/*
 * Routes incoming push messages and refreshed tokens, each held until the auth controller first
 * reports an authorized state. Messages pass a message filter and then go to the NowPush service.
 * A payload from it goes to the menu navigator; otherwise the message becomes an entity that is
 * filtered, offered to the silent push handler and finally to the entity handler. Subscriptions
 * live in the shared composite and coroutines in an IO scope, and dispose ends both.
 */
package app.injection.sync

import android.app.Application
import android.app.Service
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.zennetec.mobilesky.database.app.PushNotificationEntity
import com.zennetec.sdk.push.NoAuthTokenException
import app.injection.AppDelegate
import app.deeplink.SilentPushHandler
import app.auth.AuthController
import app.auth.AuthState
import yd.NowPushService
import we.PushRegistrationManager
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Provider
import timber.log.Timber
import io.reactivex.rxjava3.schedulers.Schedulers

class PushMessagingHandler(
        // Only resolved when a new token arrives, not when this class is created
        private val pushRegistrationManagerProvider: Provider<PushRegistrationManager>,
        private val pushNotificationEntityHandler: PushNotificationEntityHandler,
        private val silentPushHandler: SilentPushHandler,
        private val gson: Gson,
        private val pushNotificationFilter: PushNotificationFilter,
        private val appDelegate: AppDelegate,
        private val mamDelegate: AuthController,
        private val application: Application,
        private val nowPushService: Provider<NowPushService>,
        private val nowPushPayloadHandler: DynamicMenuNavigator,
        private val skyPushMessagingDisposable: CompositeDisposable
) {
    /**
     * A supervisor job keeps one failed message coroutine from cancelling the others. Cancelling
     * it in dispose stops all of them.
     */
    private val job = kotlinx.coroutines.SupervisorJob()
    private val coroutineScope: kotlinx.coroutines.CoroutineScope

    init {
        val coroutineContext = kotlinx.coroutines.Dispatchers.IO.plus(job)
        coroutineScope = kotlinx.coroutines.CoroutineScope(coroutineContext)
    }

    /**
     * Order matters: filtered entities are dropped before the silent handler sees them, and the
     * entity handler only gets those the silent handler did not consume.
     */
    private fun handleReceivedMessage(message: RemoteMessage) {
        val pushNotificationEntity = PushNotificationEntity.build(message.data, gson, null)
        if (pushNotificationFilter.shouldFilterEntity(pushNotificationEntity)) {
            Timber.d("Filtering out push notification")
            return
        }

        if(silentPushHandler.handleSilentPush(message, pushNotificationEntity)) {
            return
        }

        pushNotificationEntityHandler.handle(pushNotificationEntity)
    }

    /**
     * Built per call, so every subscription that reaches the authorized state runs
     * onApplicationCreate again.
     */
    private fun postMamActivitiesCompletable(): Completable {
        return Completable.fromAction { appDelegate.onApplicationCreate(application)  }
    }

    // Waits until MAM reports an authorized state, then runs the post-MAM initialization
    private fun initializationCompletable(): Completable {
        return mamDelegate.authState()
                .filter { it == AuthState.Authorized }
                .firstElement()
                .flatMapCompletable { return@flatMapCompletable postMamActivitiesCompletable() }
    }

    fun attachService(service: Service) {
        mamDelegate.attachService(service)
    }

    fun dispose() {
        job.cancel()
        skyPushMessagingDisposable.dispose()
    }

    fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Held in a variable so doFinally can remove it from the composite, and delete drops it
        // without disposing. If the completable finishes synchronously, doFinally runs while this
        // is still null, which is why the add below checks isDisposed.
        var subscription: Disposable? = null
        subscription = initializationCompletable().doFinally {
            subscription?.let { skyPushMessagingDisposable.delete(it) }
        }.subscribe {
            if (pushNotificationFilter.shouldFilterMessage(remoteMessage)) {
                Timber.i("Filtering push notification")
                return@subscribe
            }

            // The provider may yield null, and the message is then dropped after logging.
            val service = nowPushService.get()

            if (service == null) {
                Timber.d("Null PushService! This likely means there is no environment set")
                return@subscribe
            }

            // The NowPush service gets the message first; without a payload it goes to the entity handlers
            coroutineScope.launch {
                val nowPushPayload = service.processMessage(remoteMessage)
                if (nowPushPayload != null) {
                    nowPushPayloadHandler.handlePayload(nowPushPayload)
                } else {
                    handleReceivedMessage(remoteMessage)
                }
            }

        }
        // Once the composite is disposed, anything added to it is disposed at once, so later
        // messages are cancelled.
        subscription?.let { if (!it.isDisposed) skyPushMessagingDisposable.add(it) }

    }

    /**
     * Registers a refreshed Firebase token once MAM initialization has completed.
     */
    fun onNewToken(newFirebaseToken: String) {
        // When the provider yields null, nothing is registered and nothing is subscribed.
        val pushRegistrationManager = pushRegistrationManagerProvider.get() ?: return

        // The source lambda runs only when andThen subscribes to it, so register is not called
        // until initialization completes.
        val pushRegistrationSingle = initializationCompletable()
                .andThen(CompletableSource { pushRegistrationManager.register(newFirebaseToken).subscribe(it) })

        val registrationSubscription = pushRegistrationSingle
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            Timber.d("Push registration successful")
                        }
                        , { throwable ->
                    if (throwable is NoAuthTokenException) {
                        Timber.i("No logged in user - skipping push registration")
                    } else {
                        Timber.e(throwable, "Push registration error")
                    }
                })

        skyPushMessagingDisposable.add(registrationSubscription)
    }

}

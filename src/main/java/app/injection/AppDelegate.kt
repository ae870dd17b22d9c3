/*
 * Wires application startup to the SDK and to the process lifecycle. init registers SDK listeners,
 * then either turns on debug tooling or installs a global Rx error handler, depending on a toggle.
 * onApplicationCreate runs once per instance: it applies the stored or default environment to the
 * SDK, queues cache, attachment and start-time cleanup on a background executor, creates the
 * notification channel, registers a screen-off receiver and attaches lifecycle observers. The two
 * offline accessors read straight from the offline mode manager.
 */
package app.injection

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.injection.sync.ChatNotificationCanceller
import com.google.firebase.FirebaseApp
import com.zennetec.mobilesky.ui.ScreenStateReceiver
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.SessionLogoutHandler
import com.zennetec.mobilesky.analytics.ApplicationLifecycleAnalytics
import com.zennetec.mobilesky.repository.EnvironmentRepository
import com.zennetec.mobilesky.ui.pin.PinManager
import com.zennetec.mobilesky.utils.ExecutorProvider
import com.zennetec.mobilesky.utils.AppPreferences
import com.zennetec.mobilesky.utils.AppVersionCacheCleaner
import com.zennetec.mobilesky.utils.BundleCache
import com.zennetec.mobilesky.utils.DeviceSecurityValidator
import com.zennetec.nowviews.ProgressView
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.SecurityPolicy
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.auth.environments.EnvironmentModel
import com.zennetec.support.R
import foreground.ForegroundActivityStateTracker
import geolocation.GeolocationDisableTrackingAlarmManager
import geolocation.GeolocationTrackingServiceManager
import app.chart.ui.LoadingStateHolder
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber.DebugTree
import logging.Logger

class AppDelegate @Inject constructor(
    private val serviceNow: ServiceNowSdk,
    private val sessionLogoutHandler: SessionLogoutHandler,
    private val homepageLoadingCompleteTracker: LoadingStateHolder,
    private val securityPolicy: SecurityPolicy,
    private val pinManager: PinManager,
    private val deviceSecurityValidator: DeviceSecurityValidator,
    private val applicationLifecycleAnalytics: ApplicationLifecycleAnalytics,
    private val preferenceHelper: AppPreferences,
    private val environmentRepository: EnvironmentRepository,
    private val environmentModel: EnvironmentModel?,
    @Named("attachmentsDir") private val attachmentsDir: File?,
    private val offlineModeTracker: OfflineModeManager,
    val bundleCache: BundleCache,
    firebaseApp: FirebaseApp,
    val appVersionChangeHandler: AppVersionCacheCleaner,
    geolocationTrackingServiceManager: GeolocationTrackingServiceManager,
    geolocationDisableTrackingAlarmManager: GeolocationDisableTrackingAlarmManager,
    foregroundActivityStateTracker: ForegroundActivityStateTracker,
    nowChatForegroundNotificationDismisser: ChatNotificationCanceller,
    private val buildConfigWrapper: ToggleState,
    private val rxJavaPluginsWrapper: RxJavaPluginsWrapper
) {

    /**
     * Set by the first onApplicationCreate call, so that later calls on this instance skip the
     * whole startup sequence.
     */
    private var started = false

    /**
     * Logs errors that reach the default Rx error handler.
     */
    private fun onRxError(e: Throwable) {
        Logger.logError(e, "Default Rx Error Handler logged exception")
    }

    /**
     * Passes the previous start time to bundleCache.deleteBundle and then overwrites it with the
     * current time. Swapping the two steps would hand the new time to deleteBundle instead of the
     * prior one.
     */
    private fun recordSync() {
        val lastRefreshValue: Long = preferenceHelper.getLastAppStartTime()
        bundleCache.deleteBundle(lastRefreshValue)
        preferenceHelper.setLastAppStartTime(System.currentTimeMillis())
    }

    /**
     * Creates the attachments directory if it is missing, then deletes each entry directly inside
     * it. Nothing happens when attachmentsDir is null.
     */
    private fun clearAttachments() {
        attachmentsDir?.let { directory ->
            if (!directory.exists()) {
                directory.mkdir()
            }
            directory.listFiles()!!
                .forEach { it.delete() }
        }
    }

    /**
     * Builds the default channel with default importance and the system default notification
     * sound, using audio attributes for notification usage.
     */
    private fun createNotificationChannel(application: Application) {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                application.getString(R.string.default_notification_channel_id),
                application.getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            // Register the channel with the system
            val notificationManager = application.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Exposes the manager's offline state for observation, while isOfflineMode returns a one-time
     * snapshot from the same manager.
     */
    fun getOfflineModeLiveData(): LiveData<Boolean> = offlineModeTracker.offlineState
    fun isOfflineMode(): Boolean = offlineModeTracker.isOfflineNow

    fun init(context: Context) {
        if (buildConfigWrapper.enabled) {
            Timber.plant(DebugTree())
            WebView.setWebContentsDebuggingEnabled(true)
        } else {
            // The function reference is converted to an Rx Consumer, so any error that reaches the
            // global handler is only logged.
            rxJavaPluginsWrapper.setErrorHandler(::onRxError)
        }

        serviceNow.addListener(sessionLogoutHandler)
        serviceNow.addListener(homepageLoadingCompleteTracker.callback)

        // For each call, the listener builds a new ProgressView from the value it receives and
        // resets its progress to zero.
        serviceNow.setTokenListener {
            val progressView = ProgressView(it)
            progressView.progress = 0
            progressView
        }

        serviceNow.reportErrors()

    }

    fun onApplicationCreate(application: Application) {
        // Returns early once started is set, so the receiver and lifecycle observers are not
        // registered twice.
        if (started) return

        started = true

        // Runs synchronously, so the SDK has its environment before the background work below is
        // queued.
        applyEnvironment()

        // The version cache handling, attachment clearing and start-time recording run in this
        // order as one task, off the caller's thread.
        ExecutorProvider.backgroundExecutor().execute {
            appVersionChangeHandler.handleAppVersionChange()
            clearAttachments()
            recordSync()
        }

        createNotificationChannel(application)

        // Playing videos are released when the screen turns off.
        ContextCompat.registerReceiver(application, ScreenStateReceiver(), IntentFilter(Intent.ACTION_SCREEN_OFF),
            ContextCompat.RECEIVER_NOT_EXPORTED)

        // Observers of the process-wide lifecycle get callbacks when the whole app moves between
        // foreground and background, not once per activity.
        with(ProcessLifecycleOwner.get().lifecycle) {
            addObserver(securityPolicy)
            addObserver(pinManager)
            addObserver(deviceSecurityValidator)
            addObserver(applicationLifecycleAnalytics)
        }
    }

    /**
     * Applies the current environment as the one active in SDK.
     */
    private fun applyEnvironment() {
        // Reads the URL, name and API version from preferences; default SDK settings stand in when
        // no API version is stored.
        var newEnvUrl = preferenceHelper.getEnvironmentUrl()
        var newEnvName = preferenceHelper.getEnvironmentName()
        val newEnvApiVersion = preferenceHelper.getEnvironmentApiVersion() ?: EnvironmentSettings.defaultSettings()
        // If the repository also has no default environment, the URL stays empty and the SDK is
        // not told about any change.
        if (TextUtils.isEmpty(newEnvUrl)) { // SDK Environment is unset. Pick the default environment from the repository.
            environmentRepository.getDefaultEnvironment()?.let { newEnvUrl = it.getUrl(); newEnvName = it.getName() }
        }

        if (!TextUtils.isEmpty(newEnvUrl)) {
            // Notify SDK
            val sameUrl = newEnvUrl == environmentModel?.getUrl()
            Logger.log("calling changeEnvironment from AppDelegate.setEnvironment")
            serviceNow.changeEnvironment(
                newEnvUrl, newEnvName, newEnvApiVersion, offlineModeTracker.isOfflineNow, sameUrl
            )
        }
    }
}

/*
 * Runs an offline-cache sync as a foreground service. It is started through onStartCommand, and
 * callers bind through LocalBinder to hand it an OfflineRepository and to read syncStatus.
 * Companion flags set before the start choose between resuming a sync and a fresh sync using
 * forceSync and syncKey, and onDestroy clears all of them. Repository sync-state updates change
 * the text of notification id 1, and completion, stopping or the success and failure callbacks all
 * end in stopSync. The repository must be set before onStartCommand runs, or a fresh sync stops at
 * once and a resumed one does nothing.
 */
package com.zennetec.mobilesky.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.zennetec.mobilesky.ui.environments.EnvironmentsActivity
import com.zennetec.sdk.offline.OfflineRepository
import com.zennetec.support.R
import app.injection.sync.LifecycleBoundService
import livedata.BooleanLiveData
import logging.Logger
import states.DownloadComplete
import states.DownloadError
import states.DownloadState
import states.DownloadStopped
import states.Downloading

class OfflineBackgroundSyncService : LifecycleBoundService() {
    /**
     * Set by stopSync so onDestroy knows the sync ended on its own; if the service is destroyed
     * while this is false, the repository's sync is cancelled.
     */
    private var stopping = false
    private val binder: IBinder = LocalBinder()
    lateinit var notificationManager: NotificationManager
    private var offlineRepository: OfflineRepository? = null
    private val syncStatus = BooleanLiveData()

    companion object {
        // Shared by every instance in the process, so a second start cannot launch a second sync;
        // only onDestroy resets it.
        private var running: Boolean = false
        // These three are read once, inside onStartCommand, so they must be set before the service
        // is started to have any effect.
        private var forceSync: Boolean = false
        private var resumeSync: Boolean = false
        private var syncKey: String? = null

        fun isRunning() = running

        fun isForceSync() = forceSync

        fun setForceSync(value: Boolean) {
            forceSync = value
        }

        fun setResumeSync(value: Boolean) {
            resumeSync = value
        }

        fun setSyncKey(value: String?) {
            syncKey = value
        }
    }

    /**
     * A tap on the notification opens EnvironmentsActivity. setOnlyAlertOnce keeps repeated
     * updates posted under the same id from sounding again.
     */
    private fun createNotification(content: String): Notification {
        val channelId = application.getString(R.string.default_notification_channel_id)
        val intent = PendingIntent.getActivity(this,
                                               0,
                                               Intent(this, EnvironmentsActivity::class.java),
                                               PendingIntent.FLAG_IMMUTABLE)
        val notificationBuilder = NotificationCompat
            .Builder(this, channelId)
            .setOnlyAlertOnce(true)
            .setContentTitle(content)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(intent)
        return notificationBuilder.build()
    }

    /**
     * Marks stopping before stopSelf so the onDestroy that follows skips cancelSync; postValue
     * lets this run from whatever thread the repository callbacks use.
     */
    private fun stopSync() {
        syncStatus.postValue(false)
        stopping = true
        stopSelf()
    }

    /**
     * While resuming, completion or stop ends the service and Downloading refreshes the
     * notification; any other state, DownloadError included, is ignored.
     */
    private fun handleResumeState(state: DownloadState) {
        when (state) {
            is DownloadComplete -> stopSync()
            is DownloadStopped -> stopSync()
            is Downloading -> showStatusNotification(R.string.downloading_application)
        }
    }

    private fun onSyncSuccess() {
        Logger.info("Successfully synced offline cache in background")
        stopSync()
    }

    private fun onSyncFailure(failure: Throwable) {
        Logger.warn("Attempted to sync offline cache in background but it failed: ${failure.message}")
        stopSync()
    }

    /**
     * Only updates the notification; a fresh sync is ended by the onSyncSuccess and onSyncFailure
     * callbacks, not by these states.
     */
    private fun handleSyncState(state: DownloadState) {
        when (state) {
            is DownloadComplete -> showStatusNotification(R.string.downloading_complete)
            is DownloadError -> showStatusNotification(R.string.error_downloading_cache)
            is Downloading -> showStatusNotification(R.string.downloading_application)
        }
    }

    /**
     * Id 1 is the foreground notification's id, so each status replaces it instead of adding a
     * second notification.
     */
    private fun showStatusNotification(@StringRes id: Int) {
        val notification = createNotification(getString(id))
        notificationManager.notify(1, notification)
    }

    fun getSyncStatus(): BooleanLiveData = syncStatus

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onDestroy() {
        Logger.info("onDestroy")
        // Cancels only when the service was destroyed before stopSync ran.
        if (!stopping) {
            offlineRepository?.cancelSync(null)
        }
        resumeSync = false
        forceSync = false
        running = false
        syncKey = null
        // notificationManager is set only once onStartCommand gets past the running check, so a
        // destroy before that must not touch it.
        if (::notificationManager.isInitialized) notificationManager.cancel(1)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A repeated start while a sync is in progress leaves the current sync and notification
        // untouched.
        if (running) {
            Logger.info("Already running")
            return START_STICKY
        }
        Logger.info("Starting offline background sync")
        running = true
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager = manager
        val notification = createNotification(getString(R.string.offline_background_sync_in_progress))
        // The service is made foreground before any sync work is started.
        startForeground(1, notification)
        if (resumeSync) {
            offlineRepository?.resumeSync()
            // Observed with the service as lifecycle owner, so updates stop once the service is
            // destroyed.
            offlineRepository?.getSyncState()?.observe(this, Observer { handleResumeState(it) })
        } else {
            // setValue needs the main thread, which is where onStartCommand runs.
            syncStatus.setValue(true)
            if (offlineRepository == null) {
                Logger.warn("Attempted to sync offline cache in background but offline repository was null")
                stopSync()
            } else {
                offlineRepository?.syncInBackground({ onSyncSuccess() }, { onSyncFailure(it) }, forceSync, syncKey)
            }
            // Registered even when the repository is null, where the safe call makes it a no-op.
            offlineRepository?.getSyncState()?.observe(this, Observer { handleSyncState(it) })
        }
        return START_STICKY
    }

    inner class LocalBinder : Binder() {
        fun getService(): OfflineBackgroundSyncService = this@OfflineBackgroundSyncService
    }

    fun setOfflineRepository(repository: OfflineRepository?) {
        this.offlineRepository = repository
    }
}

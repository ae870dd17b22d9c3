/*
 * Shows snackbars for offline downloads, sync results and connectivity changes, and serves as the
 * listener that sync dialogs report to. Sync results arrive through onSyncResult and pick a
 * snackbar by result code. Download alerts go through showDownloadSnackbarFor, which the snackbar
 * manager can veto. Connectivity snackbars offer actions that leave the offline settings screen
 * and then switch the app online or offline. Three snackbar references are kept so callers can
 * dismiss them later; several methods require the activity layout to contain
 * R.id.snackbar_container, because a missing view throws at the !! operator.
 */
package com.zennetec.mobilesky.ui.offline

import alerts.AlertDisplayHelper
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuController
import com.zennetec.mobilesky.ui.dynamic_menu.core.TabsActivity
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.mobilesky.utils.NetworkHelper
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.sdk.offline.SyncController
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.support.R
import app.livedata.ObservableState
import logging.Logger
import offlinealerts.DownloadCompleteAlert
import offlinealerts.DownloadErrorAlert
import offlinealerts.DownloadingAlert
import offlinealerts.OfflineAlert
import offlinecontrol.OfflineController
import offlinecontrol.SnackbarManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OfflineSnackbarPresenter(
    private val offlineController: OfflineController,
    private val offlineModeTracker: OfflineModeManager,
    private val syncController: SyncController?,
    private val bottomTabsController: DynamicMenuController,
    private val outboxSyncManager: OutboxSyncManager,
    private val snackbarManager: SnackbarManager,
    private val networkHelper: NetworkHelper
) : BaseSyncDialog.SyncDialogListener {

    /**
     * Holds whatever the builder's show returned in showDownloadSnackbarFor, so it is replaced on
     * every call that passes the manager's check, including with null.
     */
    private var syncProgressSnackbar: Snackbar? = null
    /**
     * Set only from the shown callback and cleared on dismissal, so it refers to a detected
     * snackbar only while one is on screen.
     */
    private var detectedSnackbar: Snackbar? = null
    private var notDetectedSnackbar: Snackbar? = null

    override fun onOfflineStateChanged(enabled: Boolean) {
        // no-op
    }

    override fun onSyncStarted() {
        // no-op
    }

    override fun onSyncCompleted(activity: AppCompatActivity) {
        // Throws NullPointerException if the activity has no snackbar_container view.
        showSyncSuccessSnackbar(activity.findViewById(R.id.snackbar_container)!!)
    }

    override fun onOfflineModeChanged() {
        // no-op
    }

    override fun onSyncStopped() {
        // no-op
    }

    /**
     * Hands back the outbox manager's state object itself, so observers of the dialog see the same
     * results the manager publishes.
     */
    override fun getSyncResultLiveData(): ObservableState<SyncResult> {
        return outboxSyncManager.syncResultLiveData
    }

    override fun onSyncResult(activity: AppCompatActivity?, syncResult: SyncResult) {
        // Without an activity there is no container to show a snackbar in, so the result is
        // dropped.
        activity ?: return
        when (syncResult.code) {
            SyncResult.SyncResultCode.ERROR -> {
                showOutboxCountSnackbar(activity.findViewById(R.id.snackbar_container)!!)
            }
            SyncResult.SyncResultCode.REQUEST_FAILED -> {
                // Connectivity is checked when the result arrives: offline gives a no-internet
                // notice, online gives a retry offer.
                if (!networkHelper.isConnected(activity)) {
                    showNoInternetSnackbar(activity)
                } else {
                    showSyncFailedSnackbar(activity)
                }
            }
            else -> {
                // Every code other than ERROR and REQUEST_FAILED only reaches this log line; no
                // snackbar is shown.
                Logger.log("Sync failed")
            }
        }
    }

    override fun showAlerts(activity: AppCompatActivity?, alerts: MutableList<AlertModel>) {
        val alertSnackbarBuilder = AlertDisplayHelper.buildSnackbar(activity, alerts)
        // When the helper returns no builder, nothing is shown.
        alertSnackbarBuilder?.show(activity?.findViewById(R.id.snackbar_container))
    }

    override fun retrySync() {
        // no-op
    }

    fun showDownloadSnackbarFor(alert: OfflineAlert?, view: View) {
        // If the manager refuses the alert, the current progress snackbar is left on screen
        // untouched.
        if (!snackbarManager.shouldShow(alert)) {
            return
        }
        val callback = createSyncCallback(alert)
        // Only the three alert subtypes get a builder; null or any other alert gives null, so the
        // lines below dismiss the old snackbar and set the reference to null without showing
        // anything new.
        val snackbarBuilder = when (alert) {
            is DownloadCompleteAlert -> buildDownloadCompleteSnackbar(callback)
            is DownloadErrorAlert -> buildDownloadErrorSnackbar(callback)
            is DownloadingAlert -> buildDownloadingSnackbar(R.string.downloading_application, callback)
            else -> null
        }
        // Dismissing before showing keeps at most one download snackbar from this presenter on
        // screen.
        syncProgressSnackbar?.dismiss()
        syncProgressSnackbar = snackbarBuilder?.show(view)
    }

    /**
     * The snackbar is indefinite, and the returned Snackbar is not kept; detectedSnackbar is
     * filled by the callback once it appears.
     */
    fun showInternetDetected(snackbarContainerView: View, appCompatActivity: AppCompatActivity) {
        SnackbarBuilder.ofResIdIndefinite(R.string.internet_service_detected)
            .setTextColorRes(R.color.alert_info_text)
            .setBackgroundResource(R.drawable.shape_alert_info_background)
            .setDismissListener(createDetectedSnackbarCallback())
            .setActionResId(R.string.go_online_sync) { goOnlineAndSync(appCompatActivity) }
            .show(snackbarContainerView)
    }

    fun showInternetNotDetected(snackbarContainerView: View, appCompatActivity: AppCompatActivity) {
        val snackbarBuilder = SnackbarBuilder.ofResIdIndefinite(R.string.internet_service_not_detected)
            .setTextColorRes(R.color.alert_warning_text)
            .setBackgroundResource(R.drawable.shape_alert_warning_background)
            .setDismissListener(createNotDetectedSnackbarCallback())

        // The offline action is added only when a sync controller exists and allows going offline;
        // otherwise the warning still shows, but with no action.
        if (syncController?.canGoOffline() == true) {
            snackbarBuilder.setActionResId(R.string.switch_to_offline_mode) { switchToOfflineModeAction(appCompatActivity) }
        }
        snackbarBuilder.show(snackbarContainerView)
    }

    fun dismissSyncProgressSnackbar() {
        syncProgressSnackbar?.dismiss()
    }

    fun dismissDetectedSnackbar() {
        detectedSnackbar?.dismiss()
    }

    fun dismissNotDetectedSnackbar() {
        notDetectedSnackbar?.dismiss()
    }

    /**
     * Only user dismissals (action tap or swipe) unpause alerts. Timeouts and programmatic
     * dismissals, such as the one in showDownloadSnackbarFor, leave the paused state alone.
     * Complete, error and null alerts mark the alert finished on any dismissal, while a
     * downloading alert never does.
     */
    private fun createSyncCallback(alert: OfflineAlert?): Snackbar.Callback {
        return object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                // Dismissed by the user through the action or a swipe
                if (event == Snackbar.Callback.DISMISS_EVENT_ACTION ||
                    event == Snackbar.Callback.DISMISS_EVENT_SWIPE
                ) {
                    snackbarManager.setAlertsPaused(false)
                }
                if (alert is DownloadCompleteAlert || alert is DownloadErrorAlert) {
                    snackbarManager.setAlertFinished(true)
                } else if (alert == null) {
                    snackbarManager.setAlertFinished(true)
                }
            }
        }
    }

    /**
     * Tracks the visible detected snackbar: it is stored when shown and cleared when dismissed for
     * any reason.
     */
    private fun createDetectedSnackbarCallback(): Snackbar.Callback {
        return object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                detectedSnackbar = null
            }
            override fun onShown(transientBottomBar: Snackbar?) {
                super.onShown(transientBottomBar)
                detectedSnackbar = transientBottomBar
            }
        }
    }

    /**
     * Same tracking as the detected callback, for the not-detected warning.
     */
    private fun createNotDetectedSnackbarCallback(): Snackbar.Callback {
        return object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                notDetectedSnackbar = null
            }
            override fun onShown(transientBottomBar: Snackbar?) {
                super.onShown(transientBottomBar)
                notDetectedSnackbar = transientBottomBar
            }
        }
    }

    /**
     * Indefinite, so the error stays until the user retries, swipes it away or it is replaced.
     */
    private fun buildDownloadErrorSnackbar(callback: Snackbar.Callback?): SnackbarBuilder {
        return SnackbarBuilder.ofResIdIndefinite(R.string.error_downloading_cache)
            .setTextColorRes(R.color.alert_fail_text)
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .setActionResId(R.string.try_again) { retryBackgroundSync() }
            .setDismissListener(callback)
    }

    /**
     * Long duration. The close action has an empty body and only serves as a dismiss button.
     */
    private fun buildDownloadCompleteSnackbar(callback: Snackbar.Callback?): SnackbarBuilder {
        return SnackbarBuilder.ofResIdLong(R.string.downloading_complete)
            .setTextColorRes(R.color.alert_success_text)
            .setBackgroundResource(R.drawable.shape_alert_success_background)
            .setActionResId(R.string.action_close) { }
            .setDismissListener(callback)
    }

    /**
     * Both the ellipsis action and the regular action cancel the sync with the same argument.
     */
    private fun buildDownloadingSnackbar(
        @StringRes text: Int,
        callback: Snackbar.Callback?
    ): SnackbarBuilder {
        return SnackbarBuilder.ofResIdIndefinite(text)
            .setTextColorRes(R.color.alert_info_text)
            .setBackgroundResource(R.drawable.shape_alert_info_background)
            .setEllipsisAction(com.zennetec.nowchat.R.string.cancel) { cancelSyncEllipsizedAction() }
            .setActionResId(R.string.cancel_download) { cancelSyncAction() }
            .setDismissListener(callback)
    }

    private fun retryBackgroundSync() {
        offlineController.startUserInitiatedBackgroundSync()
    }

    private fun cancelSyncAction() {
        offlineController.cancelSync(true)
    }

    private fun cancelSyncEllipsizedAction() {
        offlineController.cancelSync(true)
    }

    /**
     * Order matters: the settings screen is left and the app goes online before the outbox count
     * is read. The count is looked up on the io scheduler and its value is ignored; only a
     * successful lookup starts the sync, which runs on the main thread. Errors are logged in
     * doOnEvent, and the empty error handler in subscribe keeps them from going unhandled. The
     * disposable is not kept.
     */
    private fun goOnlineAndSync(appCompatActivity: AppCompatActivity) {
        exitOfflineSettings(appCompatActivity)
        offlineModeTracker.goOnline()
        outboxSyncManager.getOutboxCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent({ _, error ->
                if (error == null) {
                    outboxSyncManager.startSync(this, appCompatActivity)
                } else {
                    Logger.error(error.message)
                }
            })
            .subscribe({ _ -> }, { _ -> })
    }

    private fun exitOfflineSettings(appCompatActivity: AppCompatActivity) {
        // Any host other than TabsActivity is finished, so the user falls back to the tabbed
        // screen.
        val isTabsActivity = appCompatActivity is TabsActivity
        if (!isTabsActivity) {
            appCompatActivity.finish()
        }

        val currentNavigator = bottomTabsController.currentNavigator()
        val currentScreen = currentNavigator?.destination
        val previousNavigator = bottomTabsController.previousNavigator()
        val previousScreen = previousNavigator?.destination

        // The tabs are reset only when the current screen is not the offline settings screen. With
        // a previous navigator, tab 0 is selected before its stack is reset; otherwise the current
        // tab's stack is reset.
        if (currentScreen !is StaticDestinationScreen || currentScreen.staticScreenType != StaticDestinationScreen.Type.OFFLINE_SETTINGS) {
            if (previousScreen != null) {
                bottomTabsController.selectTab(0)
                bottomTabsController.currentNavigator()?.resetToRoot()
            } else {
                bottomTabsController.currentNavigator()?.resetToRoot()
            }
        }
        // Runs in every case, so the tabs are rebuilt for the new mode.
        bottomTabsController.refreshTabs()
    }

    private fun switchToOfflineModeAction(appCompatActivity: AppCompatActivity) {
        exitOfflineSettings(appCompatActivity)
        // Offline mode is set after navigation, the same order goInline uses when going online.
        offlineModeTracker.setOfflineMode(true)
    }

    /**
     * A failed count lookup falls back to 0, which shows the message without a number.
     */
    private fun showOutboxCountSnackbar(view: View) {
        outboxSyncManager.getOutboxCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { count -> showOutboxErrorSnackbar(count, view) },
                { _ -> showOutboxErrorSnackbar(0, view) }
            )
    }

    private fun showOutboxErrorSnackbar(@IntRange(from = 0L, to = 2147483647L) outboxCount: Int, view: View) {
        // For example, a count of 3 formats the numbered message with 3, while 0 picks the generic
        // message.
        val outboxMessage = if (outboxCount > 0) {
            view.resources.getString(R.string.outbox_number_error_message, outboxCount)
        } else {
            view.resources.getString(R.string.outbox_no_number_error_message)
        }
        // Short duration, unlike the indefinite sync-failed notice.
        SnackbarBuilder.ofTextShort(outboxMessage)
            .setTextColorRes(R.color.alert_fail_text)
            .setActionResId(R.string.go_to_outbox) { navigateToOutbox() }
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .show(view)
    }

    private fun navigateToOutbox() {
        // Does nothing if the tab controller has no current navigator.
        bottomTabsController.currentNavigator()?.navigate(OutboxFragment.createOutboxDestination())
    }

    private fun showSyncSuccessSnackbar(view: View) {
        SnackbarBuilder.ofResIdLong(R.string.offline_sync_successful)
            .setTextColorRes(R.color.alert_success_text)
            .setBackgroundResource(R.drawable.shape_alert_success_background)
            .setActionResId(R.string.action_close) { }
            .show(view)
    }

    private fun showSyncFailedSnackbar(activity: AppCompatActivity) {
        // Indefinite, so the failure stays until the user acts on it or swipes it away.
        SnackbarBuilder.ofResIdIndefinite(R.string.offline_sync_failed)
            .setTextColorRes(R.color.alert_fail_text)
            .setActionResId(R.string.try_again) { retrySync() }
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .show(activity.findViewById(R.id.snackbar_container))
    }

    /**
     * Uses the same text as the not-detected warning, but with failure colours and only a dismiss
     * action, with no offline switch.
     */
    private fun showNoInternetSnackbar(activity: AppCompatActivity) {
        SnackbarBuilder.ofResIdIndefinite(R.string.internet_service_not_detected)
            .setTextColorRes(R.color.alert_fail_text)
            .setActionResId(R.string.dismiss) { }
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .show(activity.findViewById(R.id.snackbar_container))
    }
}

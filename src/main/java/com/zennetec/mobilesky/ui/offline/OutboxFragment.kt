/*
 * Shows the offline outbox, the queue of actions waiting to be uploaded, as a list, and lets the
 * user sync or edit those actions. onCreateView sets up the view model, binding and RecyclerView,
 * then observes three sources: the item list goes to the adapter, the item count drives the
 * options menu, and each sync result reloads the list. Syncs are started through outboxSyncManager
 * with this fragment as the listener, and results come back through onSyncResult and the other
 * overridden listener methods as snackbars or a retry dialog. lastOutboxCount links the count
 * observer to menu creation, and outboxCountDisposable links loadOutboxCount to onDestroyView.
 */
package com.zennetec.mobilesky.ui.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentOutboxBinding
import adapters.OutboxActionAdapter
import alerts.AlertDisplayHelper
import com.google.android.material.snackbar.Snackbar
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.parameter.ParameterActivity
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen
import com.zennetec.mobilesky.ui.params.ParamsActivity
import com.zennetec.mobilesky.ui.theming.ThemedActivityHelper
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.mobilesky.utils.NetworkHelper
import com.zennetec.sdk.SecurityPolicy
import com.zennetec.sdk.offline.OutboxItem
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.support.R
import dagger.android.support.DaggerFragment
import logging.Logger
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.theme.ThemeColors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.livedata.ObservableState
import entities.OfflineWriteBackActionEntity

/**
 * Fragment displaying the Offline Write-back queue.
 */
class OutboxFragment : DaggerFragment(), BaseSyncDialog.SyncDialogListener, OutboxActionAdapter.OutboxActionListener {

    /**
     * These lateinit fields must be assigned before onCreateView runs, because reading an unset
     * one throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var securityPolicy: SecurityPolicy
    lateinit var themedActivityHelper: ThemedActivityHelper
    lateinit var themeColors: ThemeColors
    lateinit var appPreferences: OfflineModeManager
    lateinit var outboxSyncManager: OutboxSyncManager
    lateinit var networkHelper: NetworkHelper
    lateinit var outboxActionAdapter: OutboxActionAdapter

    /**
     * Both are assigned only in onCreateView, so any method that uses them must run after it.
     */
    private lateinit var viewModel: OutboxViewModel
    private lateinit var binding: FragmentOutboxBinding
    /**
     * Starts at 0, so the sync menu stays hidden until a positive count is observed.
     */
    private var lastOutboxCount = 0
    /**
     * Holds the single pending count request so that a newer request or onDestroyView can cancel
     * it.
     */
    private var outboxCountDisposable: Disposable? = null

    companion object {
        // Destination screen for OutboxFragment, returns a static screen that can be placed in dynamic menu
        fun createOutboxDestination(): StaticDestinationScreen =
            DestinationFactory.create(StaticDestinationScreen.Type.OUTBOX, null)
    }

    private fun showNoInternetSnackbar(activity: AppCompatActivity?) {
        SnackbarBuilder.ofResIdShort(R.string.internet_service_not_detected)
            .setTextColorRes(R.color.alert_fail_text)
            .setActionResId(R.string.dismiss) { onSnackbarDismissed(it) }
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .show(activity?.findViewById(R.id.snackbar_container))
    }

    private fun onSnackbarDismissed(snackbar: Snackbar) {
        // Nothing happens here.
    }

    // Shows how many items are in the outbox
    private fun showOutboxCountSnackbar(outboxCount: Int, activity: AppCompatActivity?) {
        // For example, a count of 3 formats outbox_number_error_message with 3, while 0 (also used
        // after a failed count) picks the message without a number.
        val alertStr = if (outboxCount > 0)
            resources.getString(
                R.string.outbox_number_error_message, outboxCount)
        else resources.getString(R.string.outbox_no_number_error_message)
        SnackbarBuilder.ofTextShort(alertStr)
            .setTextColorRes(R.color.alert_fail_text)
            .setActionResId(R.string.go_to_outbox) { onGoToOutboxClicked(it) }
            .setBackgroundResource(R.drawable.shape_alert_fail_background)
            .show(activity?.findViewById(R.id.snackbar_container))
    }

    private fun onGoToOutboxClicked(snackbar: Snackbar) {
        // Nothing happens here.
    }

    /**
     * Prepares the toolbar
     */
    private fun setupToolbar() {
        // The nullable cast turns a missing activity into null and skips setup, but a host that is
        // not an AppCompatActivity throws ClassCastException.
        val activity = this.activity as AppCompatActivity?
        if (activity != null) {
            // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
            // fragment.
            this.setHasOptionsMenu(true)
            activity.setSupportActionBar(binding.toolbarInclude.toolbar)
            binding.toolbarInclude.title.setText(R.string.outbox)

            // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun submitOutboxItems(items: List<OutboxItem>?) {
        outboxActionAdapter.submitList(items)
    }

    private fun updateOptionsMenu(outboxCount: Int?) {
        // Skip non-distinct modifications to minimize view hierarchy changes
        val count = outboxCount ?: 0
        // Trace: the values null, 2, 5, 5 become 0, 2, 5, 5, so the menu is rebuilt only on 2 (it
        // appears) and on the first 5.
        if (count != lastOutboxCount) {
            lastOutboxCount = count
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The sync item exists only while the queue is non-empty, so sync_actions cannot be picked
        // on an empty outbox.
        if (lastOutboxCount > 0) {
            inflater.inflate(R.menu.menu_outbox_list_activity, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, viewModelFactory).get(OutboxViewModel::class.java)

        // The adapter's refresh, remove and open callbacks land in refreshOutbox, removeItem and
        // openWriteBackAction here.
        outboxActionAdapter.outboxActionListener = this@OutboxFragment

        securityPolicy.applyTo(requireActivity().window)


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_outbox, container, false)
        binding.viewModel = viewModel
        binding.themeColors = themeColors
        // Binding expressions that read LiveData update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.recyclerView.adapter = outboxActionAdapter
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.layoutManager = linearLayoutManager
        val divider = DividerItemDecoration(
            requireActivity(),
            linearLayoutManager.orientation
        )
        divider.setDrawable(resources.getDrawable(R.drawable.shape_simple_line_divider))
        binding.recyclerView.addItemDecoration(divider)

        // Tying observers to viewLifecycleOwner removes them when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.outboxItems.observe(viewLifecycleOwner, Observer { outboxItems ->
            submitOutboxItems(outboxItems)
        })

        // This must come after inflation, because it reads binding.toolbarInclude.
        setupToolbar()

        viewModel.outboxActionCount.observe(viewLifecycleOwner, Observer { outboxCount ->
            updateOptionsMenu(outboxCount)
        })
        // A sync, started here or from the snackbar, changes what the outbox holds.
        outboxSyncManager.getSyncResultLiveData().observe(viewLifecycleOwner, Observer {
            viewModel.updateOutboxList()
        })

        retainInstance = true

        return binding.root
    }

    override fun refreshOutbox() {
        viewModel.updateOutboxList()
    }

    override fun removeItem(item: OutboxItem) {
        viewModel.removeItemFromOutbox(item)
    }

    /**
     * The menu passes false and SyncErrorDialog's retry passes true, but both start the same sync.
     */
    override fun onSyncRequested(showDialog: Boolean) {
        startSync()
    }

    override fun onDialogRetryCancelled() {
        // do nothing
    }

    override fun onDialogDismissed() {
        // do nothing
    }

    override fun getSyncResultLiveData(): ObservableState<SyncResult> =
                outboxSyncManager.getSyncResultLiveData()

    /**
     * Starts a sync through the outbox sync manager.
     */
    override fun startSync() {
        // Passing this makes the fragment the receiver of the sync callbacks.
        outboxSyncManager.startSync(this, requireActivity())
    }

    override fun showAlerts(activity: AppCompatActivity?, list: List<AlertModel>) {
        // showAlerts may return null, and then the safe call shows nothing.
        AlertDisplayHelper.ALERT_DISPLAY_INSTANCE.showAlerts(activity, list)?.show(activity?.findViewById(R.id.snackbar_container))
    }

    private fun onOutboxCountError(activity: AppCompatActivity?, throwable: Throwable) {
        // A failed count lookup is shown as the no-number message instead of surfacing the error.
        showOutboxCountSnackbar(0, activity)
    }

    private fun onOutboxCountLoaded(activity: AppCompatActivity?, numOutboxItem: Int) {
        showOutboxCountSnackbar(numOutboxItem, activity)
    }

    private fun loadOutboxCount(activity: AppCompatActivity) {
        // Disposing the earlier request first means only the latest count can show a snackbar.
        outboxCountDisposable?.dispose()
        // The count is read on the io scheduler and delivered on the main thread, because the
        // snackbar touches views.
        outboxCountDisposable = outboxSyncManager.getOutboxCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { outboxCount -> onOutboxCountLoaded(activity, outboxCount) },
                { error -> onOutboxCountError(activity, error) })
    }

    override fun onDestroyView() {
        // This cancels any in-flight count so that a late result cannot show a snackbar after the
        // view is gone.
        outboxCountDisposable?.dispose()
        outboxCountDisposable = null
        super.onDestroyView()
    }

    override fun onSyncResult(activity: AppCompatActivity?, result: SyncResult) {
        // Every branch needs an activity to show UI on, so a null activity ends handling here.
        if (activity == null)
            return

        // ERROR shows how many items remain, REQUEST_FAILED is split by connectivity, and any
        // other code is only logged.
        when (result.code) {
            SyncResult.SyncResultCode.ERROR -> {
                // need to request outbox count
                loadOutboxCount(activity)
            }
            SyncResult.SyncResultCode.REQUEST_FAILED -> {
                // Without a connection, a snackbar explains the failure, because retrying would
                // not help; with a connection, the retry dialog is offered.
                if (!networkHelper.isConnected(activity)) {
                    showNoInternetSnackbar(activity)
                } else {
                    showSyncFailedDialog(activity)
                }
            }
            else -> Logger.e("Sync failed")
        }
    }

    private fun showSyncFailedDialog(activity: AppCompatActivity) {
        // The dialog is added to the activity's fragment manager under the tag "dialog".
        OfflineSyncDialog(
            this,
            getString(R.string.offline_sync_failed),
            getString(R.string.upload_error_please_try_again),
            getString(R.string.try_again),
            getString(com.zennetec.nowchat.R.string.cancel)
        ).show(requireActivity().supportFragmentManager, "dialog")
    }

    override fun showSyncSuccessSnackbar(activity: AppCompatActivity?) {
        SnackbarBuilder.ofResIdLong(R.string.offline_sync_successful)
            .setTextColorRes(R.color.alert_success_text)
            .setBackgroundResource(R.drawable.shape_alert_success_background)
            .setActionResId(R.string.action_close) { onSuccessSnackbarClosed(it) }
            .show(activity?.findViewById(R.id.snackbar_container))

    }

    private fun onSuccessSnackbarClosed(snackbar: Snackbar) {
        // Nothing happens here.
    }

    /**
     * Handles action bar and other menu item clicks
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the home and sync items as handled, and every other item falls
        // through to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            R.id.sync_actions -> {
                onSyncRequested(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun openWriteBackAction(item: OutboxItem) {
        // Only OfflineWriteBackActionEntity items can be opened; other OutboxItem kinds are
        // ignored silently.
        if (item !is OfflineWriteBackActionEntity)  // don't know how to open this...
            return

        // The parameters type is checked first, so an item reporting both types opens
        // ParameterActivity.
        if (item.isParametersType()) {
            startActivity(ParameterActivity.newOutboxIntent(requireContext(), item))
        } else if (item.isBCRType()) {
            startActivity(ParamsActivity.newOutboxIntent(requireContext(), item))
        } else {
            Logger.d("Unrecognizable OfflineWriteBackActionEntity, don't know which activity to start as a result")
        }
    }
}

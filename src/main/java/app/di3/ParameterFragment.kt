/*
 * Drives a multi-page parameter form inside a host activity. onAttach takes ParameterViewModel and
 * CustomMapViewModel from the activity's ViewModelStore, then starts loading either a template
 * (from the Redirection, ParameterData and param values in the arguments) or an outbox entry. Once
 * the view exists, observeViewModel routes LiveData updates into the binding. Each template update
 * wires the ParameterPageAdapter once, sets up the toolbar, submits the pages and sets the current
 * page. Pages sit in a horizontal RecyclerView that cannot be swiped, so the previous, next and
 * submit buttons move between them by committing the current page, running the view model's page
 * hooks and scrolling. Input clicks open pickers, editors or activity requests, whose results
 * return through onActivityResult, the date callbacks and ActionManager alerts.
 */
package app.di3

import adapter.InputAdapterItem
import adapter.ParameterPageAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.parameter.ParameterActivity
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.mobilesky.ui.cabrillo.BaseAttachmentFragment
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory
import com.zennetec.mobilesky.ui.theming.ThemeStyle
import com.zennetec.mobilesky.utils.ActionManager
import com.zennetec.mobilesky.utils.ImageUtils
import com.zennetec.mobilesky.utils.KeyboardUtils
import com.zennetec.mobilesky.utils.SnackbarBuilder
import com.zennetec.mobilesky.utils.SnackbarFactory
import com.zennetec.mobilesky.utils.UriFileInfo
import com.zennetec.nowchat.R
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.sdk.rest.models.application.report.documents.Header
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Page
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.RenderType
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.rest.models.general.UrlModel
import com.zennetec.sdk.rest.responces.AlertResponse
import com.zennetec.sdk.scripts.ScriptExecutionException
import com.zennetec.storage.FileVault
import common.PermissionGroup
import common.SnackbarDisplayManager
import custommap.CustomMapViewModel
import databinding.FragmentParameterBinding
import datepicker.DatePickerFragment
import datepicker.DateTimePickerFragment
import errors.UiRulesErrorHandler
import graphics.DrawableUtils
import javax.inject.Provider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import org.apache.commons.io.IOUtils
import org.parceler.Parcels
import permissions.PermissionHelper
import pub.devrel.easypermissions.EasyPermissions
import app.sgv.SegmentViewFactory
import app.theme.ThemeColors
import uirules.ScreenType
import uirules.UiRule
import androidx.lifecycle.ViewModelProvider.Factory
import java.io.File
import java.io.InputStream
import java.util.Calendar
import javax.inject.Inject

/**
 * Implements the page adapter's listener, so clicks, value changes and attachment requests from
 * page rows reach this fragment. It also implements the callbacks of the date pickers,
 * ActionManager and EasyPermissions, so their results come back here too.
 */
class ParameterFragment : BaseAttachmentFragment<ParameterViewModel>(), ParameterPageAdapter.Listener,
    DateTimePickerFragment.OnDateTimeSetListener, DatePickerDialog.OnDateSetListener,
    ActionManager.ActionResultListener, EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Packs the arguments that the getters below read back under the same keys. The
         * Redirection is wrapped with Parcels and the param values with ParamValue.wrapParcelList,
         * so the getters must unwrap them the same way.
         */
        fun newInstance(
            actionModel: Redirection?,
            parameterData: ParameterData?,
            previousDocumentId: String?,
            documentParams: List<ParamValue<*>>?,
            parameterButtonId: String?,
            outboxId: Int?
        ): ParameterFragment {
            return ParameterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("action_model", Parcels.wrap(actionModel))
                    putParcelable("parameter_data", parameterData)
                    putParcelable("parameter_document_params_value", ParamValue.wrapParcelList(documentParams))
                    putString("parameter_previous_document_id", previousDocumentId)
                    putString("parameter_button_id", parameterButtonId)
                    // When outboxId is absent the key stays unset, so getOutboxId gets its -1
                    // default and returns null. A null outbox id selects the template path over
                    // the outbox path in onAttach and submitParameters.
                    outboxId?.let { putInt("outbox_id", it) } // Safely add only if not null
                }
            }
        }
    }

    @Inject lateinit var parameterPerformanceTracker: ParameterPerformanceTracker

    @Inject lateinit var pageTracker: Provider<EnvironmentSettings>
    /**
     * True when onCreate received a saved-state bundle, meaning the fragment was recreated rather
     * than created fresh. Only the fragment itself can set it.
     */
    var isRestored = false
        private set

    /**
     * Both view models are taken from the host activity's ViewModelStore in onAttach, so they
     * outlive this fragment's view. They must not be read before onAttach has run.
     */
    private lateinit var parameterViewModel: ParameterViewModel
    private lateinit var parameterCustomMapViewModel: CustomMapViewModel
    /**
     * Assigned in onCreateView; observers, navigation and header code all touch it and so have to
     * run after that.
     */
    private lateinit var binding: FragmentParameterBinding

    @Inject lateinit var adapterEventSource: Provider<AnalyticsTracker>

    @Inject lateinit var viewModelFactory: Factory

    @Inject lateinit var themeColors: ThemeColors

    @Inject lateinit var parameterPageAdapter: ParameterPageAdapter

    @Inject lateinit var snackbarDisplayManager: SnackbarDisplayManager

    @Inject lateinit var fileVault: FileVault

    @Inject lateinit var permissionFacade: PermissionHelper

    @Inject lateinit var uiRulesErrorHandler: UiRulesErrorHandler

    @Inject lateinit var offlineModeTracker: OfflineModeManager

    private fun handleRequestResult(resultCode: Int, data: Intent?) {
        handleFileActivityResult(resultCode, data, true)
    }

    /**
     * Called from onViewCreated. Observing with viewLifecycleOwner ties each observer to the
     * current view, so the observers are registered afresh whenever the view is recreated.
     */
    private fun observeViewModel() {
        binding.setViewModel(viewModel)
        parameterViewModel.templateModel.observe(viewLifecycleOwner) { onTemplateUpdated(it) }
        parameterViewModel.loadState.observe(viewLifecycleOwner) { onLoadError(it) }
        parameterViewModel.permissionRequest.observe(viewLifecycleOwner) { onPermissionsRequired() }
        parameterViewModel.scriptError.observe(viewLifecycleOwner) { onScriptError(it) }
        parameterViewModel.updatedPageId.observe(viewLifecycleOwner) { onCurrentPageIdChanged(it) }
        parameterViewModel.customMapUpdated.observe(viewLifecycleOwner) { onCustomMapChanged(it) }
        parameterViewModel.customMapInput.observe(viewLifecycleOwner) { onCustomMapInputChanged(it) }
        parameterViewModel.lockScreen.observe(viewLifecycleOwner) { onLockScreenChanged(it) }
        parameterViewModel.snackbarMessage.observe(viewLifecycleOwner) { onSnackbarMessage(it) }
    }

    /**
     * Runs on every template emission, not only the first. initRecyclerView and the one-time
     * toolbar setup guard themselves with flags, so repeated calls only refresh labels, pages,
     * header and input values.
     */
    private fun onTemplateUpdated(model: ParameterTemplateModel) {
        Logger.info("Template updated!")
        updateHeader(model)
        binding.setTemplateModel(model)
        binding.previousButton.button.text = model.prevLabel
        binding.nextButton.button.text = model.nextLabel
        binding.submitButton.button.text = model.submitLabel

        // Every input of the template, hidden or not, is registered with the view model. Only the
        // visible ones are pushed to the input adapters further down.
        val allInputs = model.allInputs
        viewModel.registerInputs(allInputs)
        initRecyclerView()
        configureToolbar(model)
        // A template without pages shows the loading error and stops here, after the header,
        // labels and toolbar have already been applied.
        if (model.pages == null) {
            Logger.warn("Received parameter template model with no pages")
            showErrorMessage(getString(com.zennetec.support.R.string.err_loading_document))
            return
        }
        // The cache holds as many page views as there are pages, e.g. 4 pages give a cache of 4,
        // so bound pages are kept rather than rebound when moving between them.
        binding.pagesRecyclerView.setItemViewCacheSize(model.pages?.size ?: 2)

        parameterPageAdapter.submitList(model.pages)

        // Only while no page is current yet, as on the first template, does the first page become
        // current and get its shown hook. Later templates keep the page the user is on.
        if (viewModel.currentPageId.isEmpty()) {
            val pageId = parameterPageAdapter.currentList[0].id
            viewModel.currentPageId = pageId ?: ""
            viewModel.onPageShown(parameterPageAdapter.currentList[0])
        }

        // Each input adapter reported by the page rows gets the visible inputs of the whole
        // template, its own inputs and the current values. This way new values reach pages that
        // are already bound.
        for (itemAdapter in inputAdapterItems) {
            itemAdapter.adapter.updateInputs(
                allInputs.filter { !it.hidden },
                itemAdapter.inputs ?: emptyList(),
                model.parameterData.inputValues ?: mapOf()
            )
        }

        // The buttons follow wherever the current page sits; a page id not found in the list
        // leaves them unchanged.
        val pageId = viewModel.currentPageId
        val index = parameterPageAdapter.positionOf(pageId)
        if (index != null) {
            updateNavigationButtons(index)
        }

    }

    /**
     * Only LoadError states show anything. An error without a message falls back to the generic
     * loading-error string.
     */
    private fun onLoadError(message: LoadState) {
        if (message is LoadError) {
            if (message.error.message == null) {
                showErrorMessage(getString(com.zennetec.support.R.string.err_loading_document))
            } else {
                message.error.message?.let { showErrorMessage(it) }
            }
        }
    }

    /**
     * 549 is the request code that onPermissionsGranted and onPermissionsDenied check. Both
     * outcomes end in onPermissionsHandled, so the view model continues whether or not permissions
     * were given.
     */
    private fun onPermissionsRequired() {
        permissionFacade.requestPermissions(
            this@ParameterFragment,
            PermissionGroup.DEFAULT.permissions,
            549
        )
    }

    /**
     * The pair carries the script failure and the UiRule it came from. After the handler shows
     * them against the container, the keyboard is hidden and the focused page row loses focus.
     */
    private fun onScriptError(error: Pair<ScriptExecutionException, UiRule>) {
        val exception = error.first
        val alert = error.second

        uiRulesErrorHandler.handle(
            exception,
            ScreenType.ParameterScreen,
            alert,
            binding.container,
            parentFragmentManager
        )

        KeyboardUtils.hideKeyboard(activity)

        val child = binding.pagesRecyclerView.focusedChild
        child?.clearFocus()
    }

    /**
     * Rebinds only the page whose id changed; an id not among the pages is ignored.
     */
    private fun onCurrentPageIdChanged(pageId: String) {
        val index = parameterPageAdapter.positionOf(pageId)

        index?.let { parameterPageAdapter.notifyItemChanged(index) }
    }

    /**
     * Uses the view model's customMapSelection, an input paired with template items. The items are
     * converted to reference-list selections and stored as that input's value. With no selection
     * nothing happens.
     */
    private fun onCustomMapChanged(show: Boolean) {
        val (input, templateItems) = viewModel.customMapSelection ?: return
        val inputToSelections = parameterCustomMapViewModel.toReferenceListSelections(templateItems)
        onInputValueChanged(input, inputToSelections)
    }

    private fun onCustomMapInputChanged(input: Input) {
        parameterCustomMapViewModel.trackInputOpened(input)

    }

    /**
     * Locks the activity to portrait while the view model asks for it, and otherwise hands
     * orientation back to the sensor.
     */
    private fun onLockScreenChanged(shouldLockScreen: Boolean) {
        if (shouldLockScreen) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    private fun onSnackbarMessage(message: String) {
        showInfoMessage(message)
    }

    /**
     * With headerOnlyOnFirstPage, the header shows while no page is current yet or the current
     * page is the first one; on any other page the container is emptied. Without that flag the
     * header is rebuilt every time. A model with no header leaves the container as it is.
     */
    private fun updateHeader(model: ParameterTemplateModel) {
        val header = model.header ?: return
        if (model.headerOnlyOnFirstPage == true) {
            val page = viewModel.currentPageId
            val firstPageId = model.pages?.firstOrNull()?.id

            if (page.isEmpty() || page == firstPageId) {
                showHeader(header)
            } else {
                binding.parameterScreenSgvHeaderContainer.removeAllViews()
            }
        } else {
            showHeader(header)
        }
    }

    /**
     * Null sections, null input lists and null inputs are skipped. For example, sections holding 2
     * visible and 1 hidden input count 2, and a page without sections counts 0.
     */
    private fun countVisibleInputs(page: Page): Int {
        // Iterate through sections and count visible inputs.
        return page.sections?.filterNotNull()?.mapNotNull { it.inputs }?.flatten()?.filterNotNull()
            ?.count { !it.hidden } ?: 0
    }

    /**
     * These flags stop the one-time adapter and toolbar setup from repeating on later template
     * updates. inputAdapterItems collects every input adapter the page rows report; being a set, a
     * repeated report is kept once.
     */
    private var recyclerInitialized = false
    private var toolbarInitialized = false
    private val inputAdapterItems = mutableSetOf<InputAdapterItem>()
    /**
     * A single pool handed to the page adapter in initRecyclerView.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Attaches the listener, both view models, the view lifecycle owner and the pool to the
     * injected adapter, once. It must run after onAttach, since it reads both view models.
     */
    private fun initRecyclerView() {
        if (recyclerInitialized) {
            return
        }
        recyclerInitialized = true
        Logger.info("Initializing recyclerview")
        parameterPageAdapter.attachListener(this)
        parameterPageAdapter.attachViewModel(parameterViewModel)
        parameterPageAdapter.attachCustomMapViewModel(parameterCustomMapViewModel)
        parameterPageAdapter.attachLifecycleOwner(viewLifecycleOwner)
        parameterPageAdapter.attachViewPool(recycledViewPool)
    }

    /**
     * The home indicator is reset on every call because it depends on how many pages have visible
     * inputs. With 0 or 1 such pages it is the back arrow; with 2 or more it is a white-tinted
     * close icon described as cancel. Pages whose inputs are all hidden do not count, so 3 pages
     * of which 2 are empty still show the back arrow.
     */
    private fun configureToolbar(model: ParameterTemplateModel) {
        val activity = this.activity as AppCompatActivity?
        if (activity != null) {
            val contentPageCount = model.pages?.filterNotNull()?.count { countVisibleInputs(it) != 0 } ?: 0

            if (contentPageCount <= 1) {
                // If at most one page has visible inputs, show the back button
                activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white)
            } else {
                // For multiple pages, show the close (clear) button
                val closeIcon = DrawableUtils.getTintedDrawable(
                    context,
                    R.color.white,
                    com.zennetec.support.R.drawable.ic_clear
                )
                activity.supportActionBar?.setHomeAsUpIndicator(closeIcon)
                activity.supportActionBar?.setHomeActionContentDescription(R.string.cancel)
            }
        }

        // Installing the toolbar, its title and the up button happens only on the first template;
        // later templates keep the first title.
        if (toolbarInitialized) return
        toolbarInitialized = true

        val activityForToolbar = this.activity as AppCompatActivity? ?: return
        setHasOptionsMenu(true)
        activityForToolbar.setSupportActionBar(binding.toolbarLayout.toolbar)
        binding.toolbarLayout.toolbarTitle.text = model.title
        activityForToolbar.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The current page is committed first, so its values are stored even on the last page, where
     * no move follows. Then the view model's before, change and after hooks run for the next page,
     * and onPageLeft runs for the page being left. Finally scrollToPage makes the next page
     * current.
     */
    private fun goToNextPage() {
        viewModel.commitCurrentPage()
        val pageId = viewModel.currentPageId
        val index = parameterPageAdapter.positionOf(pageId) ?: return
        val size = parameterPageAdapter.currentList.size
        if (index == size - 1) {
            return
        }
        binding.pagesRecyclerView.focusedChild?.clearFocus()
        val nextPageId = parameterPageAdapter.currentList[index + 1]
        viewModel.onBeforePageChange(nextPageId)
        viewModel.onPageChange(nextPageId)
        viewModel.onAfterPageChange()

        viewModel.onPageLeft(parameterPageAdapter.currentList.getOrNull(index))
        scrollToPage(index + 1)
    }

    /**
     * Mirrors goToNextPage. It commits first and does nothing on the first page; otherwise it runs
     * the same hooks for the page at pageIndex - 1 and scrolls back to it.
     */
    private fun goToPreviousPage() {
        viewModel.commitCurrentPage()
        val pageId = viewModel.currentPageId
        val pageIndex = parameterPageAdapter.positionOf(pageId) ?: return
        if (pageIndex == 0) {
            return
        }
        binding.pagesRecyclerView.focusedChild?.clearFocus()
        val previousPageId = parameterPageAdapter.currentList[pageIndex - 1]
        viewModel.onBeforePageChange(previousPageId)
        viewModel.onPageChange(previousPageId)
        viewModel.onAfterPageChange()

        viewModel.onPageLeft(parameterPageAdapter.currentList.getOrNull(pageIndex))
        scrollToPage(pageIndex - 1)
    }

    private fun getButtonId(): String? {
        return arguments?.getString("parameter_button_id")
    }

    /**
     * An outbox id in the arguments means the form came from the outbox, so it is submitted under
     * that id. Otherwise it is a new submission carrying the previous document id, if any.
     */
    private fun submitParameters() {
        val outboxId = getOutboxId()
        if (outboxId == null) {
            viewModel.submit(actionManager, getPreviousDocumentId())
        } else {
            viewModel.submitFromOutbox(actionManager, outboxId)
        }
    }

    /**
     * Alert results from ActionManager are shown as a banner and the activity result is set to
     * canceled; the fragment is not finished here.
     */
    override fun onAlerts(alertModels: List<AlertModel>, openOnline: Boolean) {
        reportAlerts(alertModels, openOnline)
        activity?.setResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * With no attachments, the submission counts as successful at once and the activity finishes
     * with the alerts. With attachments, success and finishing wait for the upload callback, whose
     * alerts are appended after the submission alerts. For example, 1 submit alert and 2 upload
     * alerts give 3 alerts in that order.
     */
    override fun onAlertsWithDestination(
        alerts: List<AlertModel>,
        openOnline: Boolean,
        destination: DestinationFactory?,
        redirection: Redirection?,
        attachments: Map<String, AlertResponse.AttachmentResponse>?,
        shouldRefresh: Boolean
    ) {
        if (attachments.isNullOrEmpty()) {
            viewModel.onSubmitSuccess()
            (activity as? ParameterActivity)?.finishWithAlerts(
                alerts,
                openOnline,
                destination,
                redirection,
                shouldRefresh
            )
        } else {
            viewModel.uploadAttachments(attachments) { uploadAlerts: List<AlertModel> ->
                val allAlerts = alerts + uploadAlerts
                viewModel.onSubmitSuccess()
                (activity as? ParameterActivity)?.finishWithAlerts(
                    allAlerts,
                    openOnline,
                    destination,
                    redirection,
                    shouldRefresh
                )
            }
        }
    }

    private fun openSignature(input: Input) {
        viewModel.openSignature(activity, input)
    }

    /**
     * Each attachment request first stores which input the result belongs to, then sends a request
     * code that returns in onActivityResult. 102 leads to handleFileResult, 104 to
     * handleRequestResult and 105 to handleFileActivityResult.
     */
    override fun onPhotoRequested(inputName: String) {
        viewModel.updateAttachmentInputName(inputName)
        viewModel.activityRequest.send(102)
    }

    override fun onImageRequested(inputName: String) {
        viewModel.updateAttachmentInputName(inputName)
        viewModel.activityRequest.send(104)
    }

    override fun onAttachmentRequested(inputName: String) {
        viewModel.updateAttachmentInputName(inputName)
        viewModel.activityRequest.send(105)
    }

    override fun onValueReceived(inputName: String?) {
        parameterViewModel.handleValueReceived(inputName)
    }

    override fun onInputValueChanged(input: Input, item: Any?) {
        viewModel.updateInputValue(input, item)
    }

    override fun onInputAdapterItemCreated(inputAdapterItem: InputAdapterItem) {
        inputAdapterItems.add(inputAdapterItem)
    }

    /**
     * Validity is recorded per input name in the view model's map. An input without a name is
     * skipped, and a repeated report overwrites the earlier value.
     */
    override fun onInputValidityChanged(input: Input, isValid: Boolean) {
        val hiddenInputs = viewModel.inputValidity
        hiddenInputs[input.name ?: return] = isValid
    }

    /**
     * Called by the adapter data observer on every list change. A page counts as a
     * single-reference page only with exactly 1 section holding exactly 1 input of type REFERENCE;
     * a null sections list fails the first check. The list then jumps to the current page and the
     * buttons follow it.
     */
    private fun updateNavigationState() {
        val pageId = viewModel.currentPageId
        val index = parameterPageAdapter.positionOf(pageId) ?: return
        val page = parameterPageAdapter.currentList[index]
        // Check if the page has only 1 section whose only input is a reference
        val isPageOfSingleParameter =
            page.sections?.size == 1 &&
                    page.sections?.get(0)?.inputs?.size == 1 &&
                    page.sections?.get(0)?.inputs?.get(0)?.type == InputType.REFERENCE
        viewModel.updateSingleReferencePage(isPageOfSingleParameter)
        binding.pagesRecyclerView.scrollToPosition(index)
        updateNavigationButtons(index)
    }

    /**
     * Any earlier selection for this input and any pending date input are cleared before the
     * read-only check, so even a click on a read-only input drops them. Reference pickers do not
     * open while offline, and unknown types are only logged.
     */
    override fun onInputClicked(input: Input) {
        viewModel.selectedValues.remove(input.name)

        viewModel.updatePendingDateInput(null)

        if (input.readOnly) {
            return
        }

        when (input.type) {
            InputType.REFERENCE -> {
                if (offlineModeTracker.isOfflineNow()) {
                    return
                }
                viewModel.openReferencePicker(
                    input,
                    input.attributes?.multiSelect == true
                )
            }
            InputType.DATE_TIME -> openDateTimePicker(input)
            InputType.STRING -> {
                // The text editor opens only when the inline attribute is explicitly false. With
                // inline true, or with no attributes, the click does nothing here.
                val isInline = input.attributes?.inline == false
                if (isInline) {
                    parameterViewModel.openTextEditor(input)
                }
            }
            InputType.CHOICE -> {
                viewModel.openChoicePicker(
                    input,
                    input.attributes?.multiSelect == true
                )
            }
            InputType.SIGNATURE -> {
                openSignature(input)
            }
            InputType.RANKING -> {
                viewModel.openRanking(input)
            }
            InputType.CUSTOM_MAP -> {
                viewModel.openCustomMap(input)
            }
            else -> {
                Logger.warn("Unknown or invalid input type when handling click")
            }
        }
    }

    /**
     * Indexes past the end are ignored. Otherwise the page becomes current in the view model, its
     * shown hook runs, and the buttons and header are updated for it. Last, the view model's
     * pageInputCache is emptied.
     */
    private fun scrollToPage(pageIndex: Int) {
        if (pageIndex > parameterPageAdapter.currentList.size - 1) return

        binding.pagesRecyclerView.scrollToPosition(pageIndex)

        val pageId = parameterPageAdapter.currentList[pageIndex].id
        parameterViewModel.currentPageId = pageId ?: ""
        parameterViewModel.onPageShown(parameterPageAdapter.currentList[pageIndex])
        updateNavigationButtons(pageIndex)

        // Update the header visibility when the page changes
        updateHeaderForPage(pageIndex)

        viewModel.pageInputCache.clear()
    }

    /**
     * Unlike updateHeader, this decides by position: with headerOnlyOnFirstPage the header appears
     * only at index 0.
     */
    private fun updateHeaderForPage(pageIndex: Int) {
        val model = viewModel.templateModel.value ?: return
        val header = model.header ?: return
        if (model.headerOnlyOnFirstPage == true) {
            if (pageIndex == 0) {
                showHeader(header)
            } else {
                binding.parameterScreenSgvHeaderContainer.removeAllViews()
            }
        } else {
            showHeader(header)
        }
    }

    /**
     * For 3 pages, index 0 shows next only, index 1 shows previous and next, and index 2 shows
     * previous and submit. With a single page only submit shows.
     */
    private fun updateNavigationButtons(pageIndex: Int) {
        val size = parameterPageAdapter.currentList.size
        binding.previousButton.button.visibility = if (pageIndex > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.nextButton.button.visibility = if (pageIndex < size - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.submitButton.button.visibility = if (pageIndex == size - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Both date callbacks pass the picked values straight to the view model. The pending input was
     * stored by openDateTimePicker before the picker was shown.
     */
    override fun onDateTimeSet(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        viewModel.onDateTimeSelected(year, month, day, hour, minute)
    }

    /**
     * Stores the pending input before any picker is shown. Inputs rendered as DATE get a date-only
     * picker; any other render type gets a date-and-time picker following the device's 12/24-hour
     * setting. Either picker starts at the input's current Calendar value when one exists.
     */
    private fun openDateTimePicker(input: Input) {
        viewModel.updatePendingDateInput(input)
        val currentDate = viewModel.dateValues[input.name] as Calendar?

        if (input.attributes?.renderType == RenderType.DATE) {
            if (currentDate != null) {
                DatePickerFragment.newInstance(currentDate)
            } else {
                DatePickerFragment.newInstance()
            }
                .show(childFragmentManager, DatePickerFragment.TAG)
        } else {
            val is24HourFormat = DateFormat.is24HourFormat(context)
            val dateTimePicker: DialogFragment =
                if (currentDate != null) {
                    DateTimePickerFragment.newInstance(
                        currentDate,
                        is24HourFormat
                    )
                } else {
                    DateTimePickerFragment.newInstance(is24HourFormat)
                }
            dateTimePicker.show(childFragmentManager, DateTimePickerFragment.TAG)
        }
    }

    /**
     * A missing key gives the -1 default, which maps to null, and a null arguments bundle also
     * yields null.
     */
    private fun getOutboxId(): Int? {
        val inbox = arguments?.getInt("outbox_id", -1)

        return if (inbox == -1) {
            null
        } else {
            inbox
        }
    }

    /**
     * The size is read from the vault, so the file must already be stored there under outputName.
     */
    private fun registerUpload(outputName: String, type: String) {
        val fileLength = fileVault.fileLength(outputName)
        viewModel.addAttachment(outputName, type, fileLength)
    }

    /**
     * Runs before onCreateView, which needs the ActionManager created here. Loading starts at
     * once. Without an outbox id it needs a redirection in the arguments, and none means no load
     * is started; with an outbox id the outbox entry is loaded instead.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { act ->
            actionManager = ActionManager(this, act)
            parameterViewModel =
                ViewModelProvider(act.viewModelStore, viewModelFactory).get(ParameterViewModel::class.java)
            parameterCustomMapViewModel =
                ViewModelProvider(act.viewModelStore, viewModelFactory).get(CustomMapViewModel::class.java)
            val outboxId = getOutboxId()
            if (outboxId == null) {
                getActionRedirection()?.let {
                    parameterViewModel.loadTemplate(
                        it,
                        getParameterData(),
                        getParamValues(),
                        actionManager,
                        getButtonId()
                    )
                }
            } else {
                parameterViewModel.loadFromOutbox(
                    outboxId,
                    actionManager
                )
            }
        }

        // Every kind of change to the page list recomputes the current page's navigation state. So
        // submitList and notifyItemChanged both reposition the list and refresh the buttons.
        parameterPageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateNavigationState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateNavigationState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateNavigationState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateNavigationState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateNavigationState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                updateNavigationState()
            }
        })
    }

    /**
     * Handles the result of request 102, with the photo expected at the path stored by
     * showMessage. Preparing the image and importing it into the vault run on an IO thread. Only
     * after both succeed is the file registered, on the main thread, as image/jpeg; a failure is
     * only logged, and a non-OK result does nothing.
     */
    private fun handleFileResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val filePath = viewModel.photoPath ?: return
        val file = File(filePath)
        Completable
            .fromAction { prepareImageFile(file) }
            .andThen(fileVault.importFile(file))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onImageReady(file) }, ::onImageError)
    }

    private fun prepareImageFile(file: File) {
        ImageUtils.prepare(file)
    }

    private fun onImageReady(file: File) {
        registerUpload(file.name, "image/jpeg")
    }

    private fun onImageError(error: Throwable) {
        Logger.error(error)
    }

    private fun handleFileActivityResult(resultCode: Int, data: Intent?, allowAnyFileType: Boolean) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val uri = data.data

        val fileInfo = UriFileInfo.queryFileInfo(context, uri)
        val name = (fileInfo?.name ?: uri?.lastPathSegment)?.let { baseFileName(it) }
        val type = fileInfo?.mimeType ?: if (allowAnyFileType) "image/*" else null

        if (uri != null && name != null) {
            val copied = runCatching { copyUriToFile(requireContext(), uri, name) }.isSuccess
            if (copied) {
                registerUpload(name, type ?: "application/octet-stream")
            }
        }
    }

    /**
     * Keeps only the last path part, e.g. a/b/photo.jpg becomes photo.jpg, and returns null for an
     * empty name, . or ..
     */
    private fun baseFileName(name: String): String? {
        val base = File(name).name
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }

    /**
     * Any failure here, including a null input stream, is reported with a snackbar and passed on
     * to the caller.
     */
    private fun copyUriToFile(context: Context, fileUri: Uri, outputName: String) {
        try {
            val contentResolver = context.contentResolver
            val inputStream: InputStream? = contentResolver.openInputStream(fileUri)

            // Both streams are closed by use even when the copy fails partway.
            inputStream!!.use { input ->
                fileVault.openOutputStream(outputName).use { os ->
                    IOUtils.copy(input, os)
                }
            }
        } catch (e: Exception) {
            showErrorMessage("Failed to read the file")
            throw e
        }
    }

    private fun getParameterData(): ParameterData? {
        return arguments?.getParcelable("parameter_data")
    }

    /**
     * newInstance stored the action model wrapped by Parcels, so it is unwrapped here.
     * getParamValues likewise undoes ParamValue.wrapParcelList.
     */
    private fun getActionRedirection(): Redirection? {
        val actionModelParcel = arguments?.getParcelable<Parcelable>("action_model")
        return Parcels.unwrap<Redirection>(actionModelParcel)
    }

    private fun getParamValues(): List<ParamValue<*>> {
        val values = arguments?.getParcelable<Parcelable>("parameter_document_params_value")
        return ParamValue.unwrapParcelList(values)
    }

    /**
     * Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                handleFileResult(resultCode)
            }
            104 -> {
                handleRequestResult(resultCode, data)
            }
            105 -> {
                handleFileActivityResult(resultCode, data, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestored = savedInstanceState != null
    }

    /**
     * Wires the buttons and the non-swipeable horizontal page list. actionManager must already
     * exist from onAttach when the snackbar manager is attached. The view model itself is bound
     * later, by observeViewModel in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParameterBinding.inflate(inflater, container, false)
        binding.setThemeColors(themeColors)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.previousButton.button.setOnClickListener { goToPreviousPage() }
        binding.nextButton.button.setOnClickListener { goToNextPage() }
        binding.submitButton.button.setOnClickListener { submitParameters() }
        parameterPageAdapter.attachListener(this)

        binding.pagesRecyclerView.apply {
            layoutManager = NonScrollingLayoutManager(requireContext())
            adapter = parameterPageAdapter

        }

        // Performance tracking starts each time the view is created.
        parameterPerformanceTracker.startTracking()

        snackbarDisplayManager.attach(viewLifecycleOwner, actionManager, binding.container)

        return binding.root
    }

    /**
     * No URL model is given to the base class for any URL.
     */
    override fun createUrlModel(url: String?): UrlModel? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * The toolbar's home indicator, whether arrow or close icon, acts as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The result goes on to the permission helper with this fragment, whose EasyPermissions
     * callbacks below check request code 549.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionFacade.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 549) {
            viewModel.onPermissionsHandled()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestCode == 549) {
            viewModel.onPermissionsHandled()
        }
    }

    /**
     * Backs the base class's viewModel and is valid only once onAttach has assigned it.
     */
    override fun getViewModel(): ParameterViewModel = parameterViewModel

    /**
     * What a launched attachment action hands back: the photo action, the file the camera writes
     * the photo to, read when its result (102) comes.
     */
    override fun showMessage(message: String) {
        viewModel.photoPath = message
    }

    /**
     * Error snackbars are long, styled as failures, carry a dismiss action and show in the
     * activity's snackbar_container; dismissing does nothing further.
     */
    private fun showErrorMessage(message: String) {
        SnackbarBuilder.ofTextLong(message)
            .setTextColorRes(com.zennetec.support.R.color.alert_fail_text)
            .setBackgroundResource(com.zennetec.support.R.drawable.shape_alert_fail_background)
            .setActionResId(com.zennetec.support.R.string.dismiss) { onSnackbarDismissed(it) }
            .show(activity?.findViewById<View>(com.zennetec.support.R.id.snackbar_container))
    }

    fun showInfoMessage(message: String) {
        SnackbarFactory.info(message)
            .show(requireActivity().findViewById<View>(com.zennetec.support.R.id.snackbar_container))
    }

    /**
     * When no alert text can be built, because there is no context or the message is empty, a
     * generic action error is shown. Otherwise the ActionManager banner for the alerts is shown.
     */
    private fun reportAlerts(alertModels: List<AlertModel>, openOnline: Boolean) {
        val outcome = context?.let { ActionManager.buildAlertMessage(it, alertModels) }

        if (outcome.isNullOrEmpty()) {
            val fallbackMessage = SnackbarFactory.error(getString(com.zennetec.support.R.string.err_making_action))
            showSnackbar(fallbackMessage)
        } else {
            showSnackbar(actionManager.buildAlertBanner(alertModels, outcome, true, openOnline))
        }
    }

    private fun onSnackbarDismissed(snackbar: Snackbar) {
    }

    /**
     * The container is emptied before adding, so repeated calls leave exactly one header view.
     */
    private fun showHeader(header: Header) {

        binding.parameterScreenSgvHeaderContainer.removeAllViews()
        val headerView = SegmentViewFactory.createHeaderView(
            binding.parameterScreenSgvHeaderContainer.context,
            header.itemView?.rootView
        )
        headerView.bind(header, ThemeStyle.from(themeColors))
        binding.parameterScreenSgvHeaderContainer.addView(headerView)
    }

    private fun getPreviousDocumentId(): String? {
        return arguments?.getString("parameter_previous_document_id")
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        viewModel.onDateSelected(year, month, day)
    }

    /**
     * A horizontal list whose pages change only through scrollToPosition calls from this fragment.
     */
    private class NonScrollingLayoutManager(context: Context) :
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        override fun canScrollHorizontally(): Boolean {
            return false // Pages are changed through the navigation buttons, not by swiping
        }

    }

}

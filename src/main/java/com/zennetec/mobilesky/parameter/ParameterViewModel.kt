package com.zennetec.mobilesky.parameter

import android.app.Application
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.DataSource
import app.chartreport.ParameterDocumentViewModel
import chartreport.ReferenceItem
import app.di3.LoadError
import app.di3.LoadState
import app.chartreport.ChartReportRepository
import chartreport.ParameterDataRepository
import chartreport.ParameterRepository
import com.google.gson.Gson
import df.EventLog
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.ui.cabrillo.AttachmentViewModel
import com.zennetec.mobilesky.utils.ActionManager
import app.di3.ChartVariantView
import com.zennetec.mobilesky.ui.dynamic_menu.core.DynamicMenuNavigator
import com.zennetec.mobilesky.utils.DocumentKey
import com.zennetec.mobilesky.utils.DocumentKeyFactory
import com.zennetec.sdk.EnvironmentSettings
import com.zennetec.sdk.analytics.AnalyticsTracker
import com.zennetec.sdk.offline.OfflineStore
import com.zennetec.sdk.rest.models.actions.AlertModel
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTemplateItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Page
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterDocumentProperties
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.asReferenceListSelectionList
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.rest.responces.AlertResponse
import com.zennetec.sdk.scripts.ScriptExecutionException
import com.zennetec.support.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.theme.ThemeRepository
import uirules.UiRule
import com.zennetec.storage.FileVault
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Provider

/**
 * The state of a parameter document being filled in: its template and pages, the values of its
 * inputs, the modal editing one input, and the submission of the values.
 */
class ParameterViewModel(
    application: Application,
    private val parameterRepository: ParameterRepository,
    private val parameterDocumentViewModel: ParameterDocumentViewModel,
    private val chartDataRepository: ChartReportRepository,
    private val parameterDataRepository: ParameterDataRepository,
    private val documentKeyFactory: DocumentKeyFactory,
    private val calendarProvider: Provider<Calendar>,
    private val themeManager: ThemeRepository,
    private val chartVariantView: ChartVariantView,
    private val resources: Resources,
    private val offlineController: Any?,
    private val environmentSettingsProvider: Provider<EnvironmentSettings>,
    private val analyticsProvider: Provider<AnalyticsTracker>,
    private val offlineDataStoreProvider: Provider<OfflineStore>,
    private val gson: Gson,
    private val offlineModeManager: OfflineModeManager,
) : AttachmentViewModel(application) {

    /** Which values a multi-select reference picker lists: all of them, or only the selected ones. */
    enum class SelectionFilter { ALL, SELECTED }

    /** Starts an attachment action (camera, gallery, file chooser) by its request code. */
    inner class ActivityRequest {
        fun send(requestCode: Int) {
            actionHandlerRegistry?.startAction(requestCode)
        }
    }

    private val templateModelData = MutableLiveData<ParameterTemplateModel>()
    val templateModel: LiveData<ParameterTemplateModel> = templateModelData
    val loadState = MutableLiveData<LoadState>()
    val permissionRequest = MutableLiveData<Boolean>()
    val scriptError = MutableLiveData<Pair<ScriptExecutionException, UiRule>>()
    val updatedPageId = MutableLiveData<String>()
    val customMapUpdated = MutableLiveData<Boolean>()
    val customMapInput = MutableLiveData<Input>()
    val lockScreen = MutableLiveData<Boolean>()
    val snackbarMessage = MutableLiveData<String>()
    val screenChanges = MutableLiveData(ParameterFragmentType.PARAMETER_TEMPLATE_FRAGMENT)
    val progressSaved = MutableLiveData<Boolean>()
    val singleReferencePage = MutableLiveData(false)
    val activityRequest = ActivityRequest()

    /** The values of the inputs, by input name. */
    val inputValues: MutableMap<String, Any?> = mutableMapOf()
    /** Values being edited on the current page, by input name, until the page is committed. */
    val pageInputCache: MutableMap<String, Any?> = mutableMapOf()
    /** Whether each input holds a valid value, by input name. */
    val inputValidity: MutableMap<String, Boolean> = mutableMapOf()
    /** The selection being made in a picker, by input name. */
    val selectedValues: MutableMap<String?, Any?> = mutableMapOf()
    /** The dates picked, as Calendars, by input name. */
    val dateValues: MutableMap<String?, Any?> = mutableMapOf()
    var currentPageId: String = ""
    var photoPath: String? = null

    /** The input and map items picked in the custom map; setting it tells the screen. */
    var customMapSelection: Pair<Input, List<CustomMapTemplateItem>>? = null
        set(value) {
            field = value
            customMapUpdated.value = value != null
        }

    private val searchTerms: MutableMap<String, String> = mutableMapOf()
    private val selectionStates: MutableMap<String, SelectionFilter> = mutableMapOf()
    private val referenceErrors = MutableLiveData<Throwable>()
    private val referenceMessages = MutableLiveData<String>()
    private var referencePageCount = Int.MAX_VALUE
    private var inputs: List<Input> = emptyList()
    private var currentInput: Input? = null
    private var pendingDateInput: Input? = null
    private var attachmentInputName: String? = null
    private val attachments = mutableListOf<Pair<String, String>>()
    private var actionManager: ActionManager? = null
    private var documentKey: DocumentKey? = null
    private var paramValues: List<ParamValue<*>> = emptyList()
    private var documentId: String? = null
    private var outboxId: Int? = null
    private val documentObserver = Observer<FullDocumentNetworkModel> { onDocumentLoaded(it) }

    fun loadTemplate(
        redirection: Redirection,
        parameterData: ParameterData?,
        paramValues: List<ParamValue<*>>,
        actionManager: ActionManager,
        buttonId: String?,
    ) {
        this.actionManager = actionManager
        this.paramValues = paramValues
        if (documentKey != null) return
        // The document is the one the action that opened the screen set up (embedded, or behind
        // a redirection to it); without one, the document the redirection leads to.
        var properties = parameterDocumentViewModel.documentProperties
        if (properties == null && parameterData?.id == null) {
            properties = ParameterDocumentProperties(parameterDocumentRedirection = redirection)
            parameterDocumentViewModel.updateDocumentProperties(properties)
        }
        documentId = properties?.embeddedParameterDocument?.id
            ?: properties?.parameterDocumentRedirection?.getDestinationDocumentId()
            ?: parameterData?.id ?: redirection.getDestinationDocumentId() ?: redirection.redirectedDocumentId
        val key = documentKeyFactory.createDocumentKey(documentId.orEmpty(), paramValues, redirection.requestContext)
        documentKey = key
        parameterDocumentViewModel.getDocumentLiveData(key).observeForever(documentObserver)
        load(key, parameterData)
    }

    private fun load(key: DocumentKey, parameterData: ParameterData?) {
        disposables.add(
            parameterDocumentViewModel.loadDocumentCompletable(key, parameterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { loadState.value = LoadError(it) })
        )
    }

    /** Opens a parameter document saved in the outbox, to change and send it again. */
    fun loadFromOutbox(outboxId: Int, actionManager: ActionManager) {
        this.actionManager = actionManager
        if (this.outboxId != null) return
        this.outboxId = outboxId
        disposables.add(
            parameterDataRepository.loadOutboxDocument(outboxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onDocumentLoaded) { loadState.value = LoadError(it) }
        )
    }

    private fun onDocumentLoaded(document: FullDocumentNetworkModel) {
        val template = document.getTemplate() as? ParameterTemplateModel ?: return
        document.id?.let { documentId = it }
        inputValues.clear()
        template.parameterData.inputValues?.let { inputValues.putAll(it) }
        // A reference value read from JSON becomes its selection (a list of them for a
        // multi-select input), as the reference picker keeps it.
        template.allInputs.filter { it.type == InputType.REFERENCE }.forEach { input ->
            val name = input.name ?: return@forEach
            val selections = (inputValues[name] as? Map<*, *>)?.asReferenceListSelectionList() ?: return@forEach
            inputValues[name] = if (input.attributes?.multiSelect == true) selections else selections.first()
        }
        templateModelData.value = template
    }

    fun registerInputs(inputs: List<Input>) {
        this.inputs = inputs
    }

    // region pages

    fun onPageShown(page: Page) {
        currentPageId = page.id.orEmpty()
    }

    /** Keeps the values edited on the current page. */
    fun commitCurrentPage() {
        if (pageInputCache.isNotEmpty()) {
            inputValues.putAll(pageInputCache)
            templateModel.value?.setModified(true)
        }
    }

    fun onBeforePageChange(page: Page) {
        commitCurrentPage()
    }

    fun onPageChange(page: Page) {
        currentPageId = page.id.orEmpty()
    }

    fun onAfterPageChange() {
        updatedPageId.value = currentPageId
    }

    fun onPageLeft(page: Page?) {
        pageInputCache.clear()
    }

    fun updateSingleReferencePage(isSingleReferencePage: Boolean) {
        singleReferencePage.value = isSingleReferencePage
    }

    // endregion

    // region inputs

    fun currentInput(): Input? = currentInput

    fun updateInputValue(input: Input, item: Any?) {
        val name = input.name ?: return
        inputValues[name] = item
        templateModel.value?.setModified(true)
    }

    /** A modal has set the value of an input: the template is shown again with it. */
    fun handleValueReceived(inputName: String?) {
        currentInput = null
        lockScreen.value = false
        screenChanges.value = ParameterFragmentType.PARAMETER_TEMPLATE_FRAGMENT
        updatedPageId.value = currentPageId
    }

    fun savedSelection(input: Input): Any? = inputValues[input.name]

    fun saveSelection(input: Input, selection: Any?) {
        updateInputValue(input, selection)
    }

    fun selectedValues(): Any? = selectedValues[currentInput?.name]

    fun setSelections(selections: Any?) {
        val name = currentInput?.name
        if (selections == null) selectedValues.remove(name) else selectedValues[name] = selections
    }

    fun searchTerms(): MutableMap<String, String> = searchTerms

    fun selectionStates(): MutableMap<String, SelectionFilter> = selectionStates

    fun errors(): LiveData<Throwable> = referenceErrors

    fun errorMessages(): LiveData<String> = referenceMessages

    private fun openModal(input: Input, screen: ParameterFragmentType) {
        currentInput = input
        screenChanges.value = screen
    }

    fun openReferencePicker(input: Input, multiSelect: Boolean) =
        openModal(input, ParameterFragmentType.PARAMETER_REFERENCE_LIST_MODAL_FRAGMENT)

    fun openTextEditor(input: Input) = openModal(input, ParameterFragmentType.PARAMETER_STRING_MODAL_FRAGMENT)

    fun openChoicePicker(input: Input, multiSelect: Boolean) =
        openModal(input, ParameterFragmentType.PARAMETER_CHOICE_MODAL_FRAGMENT)

    fun openRanking(input: Input) = openModal(input, ParameterFragmentType.PARAMETER_RANKING_MODAL_FRAGMENT)

    fun openCustomMap(input: Input) {
        customMapInput.value = input
        lockScreen.value = true
        openModal(input, ParameterFragmentType.PARAMETER_CUSTOM_MAP_MODAL_FRAGMENT)
    }

    /** The signature is drawn in the attachment modal and kept as an image of the input. */
    fun openSignature(activity: FragmentActivity?, input: Input) {
        attachmentInputName = input.name
        openModal(input, ParameterFragmentType.PARAMETER_ATTACHMENT_MODAL_FRAGMENT)
    }

    // endregion

    // region reference list

    /** Pages of the reference values of the input that match the query, 50 at a time. */
    fun fetchReferenceList(
        input: Input,
        query: String?,
        isRestored: Boolean,
        boundaryCallback: PagedList.BoundaryCallback<ReferenceItem>?,
    ): LiveData<PagedList<ReferenceItem>>? {
        if (offlineModeManager.isOfflineNow()) {
            referenceMessages.value = resources.getString(R.string.offline_action_unavailable)
            return null
        }
        referencePageCount = Int.MAX_VALUE
        val factory = object : DataSource.Factory<Int, ReferenceItem>() {
            override fun create(): DataSource<Int, ReferenceItem> = ReferenceDataSource(input, query)
        }
        return LivePagedListBuilder(factory, PAGE_SIZE).setBoundaryCallback(boundaryCallback).build()
    }

    /** How many pages the reference values have; unknown (the largest Int) until the last one loaded. */
    fun pageCount(): Int = referencePageCount

    private inner class ReferenceDataSource(
        private val input: Input,
        private val query: String?,
    ) : PageKeyedDataSource<Int, ReferenceItem>() {

        private fun fetch(page: Int): List<ReferenceItem>? = try {
            parameterRepository.fetchReferenceList(documentId, input, query, page * PAGE_SIZE, PAGE_SIZE)
                .blockingGet()
                .also { if (it.size < PAGE_SIZE) referencePageCount = page + 1 }
        } catch (e: RuntimeException) {
            referenceErrors.postValue(e)
            null
        }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ReferenceItem>) {
            val items = fetch(0) ?: return
            callback.onResult(items, null, if (items.size < PAGE_SIZE) null else 1)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ReferenceItem>) {
            val items = fetch(params.key) ?: return
            callback.onResult(items, if (items.size < PAGE_SIZE) null else params.key + 1)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ReferenceItem>) {
        }
    }

    // endregion

    // region dates

    fun updatePendingDateInput(input: Input?) {
        pendingDateInput = input
    }

    fun onDateSelected(year: Int, month: Int, day: Int) {
        val calendar = calendarProvider.get().apply { clear(); set(year, month, day) }
        setDate(calendar, DATE_FORMAT)
    }

    fun onDateTimeSelected(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val calendar = calendarProvider.get().apply { clear(); set(year, month, day, hour, minute) }
        setDate(calendar, DATE_TIME_FORMAT)
    }

    private fun setDate(calendar: Calendar, format: String) {
        val input = pendingDateInput ?: return
        dateValues[input.name] = calendar
        updateInputValue(input, SimpleDateFormat(format, Locale.US).format(calendar.time))
        pendingDateInput = null
        updatedPageId.value = currentPageId
    }

    // endregion

    // region attachments

    fun updateAttachmentInputName(inputName: String) {
        attachmentInputName = inputName
    }

    /** A file of the vault was picked for the attachment input being filled. */
    fun addAttachment(name: String, type: String, length: Long) {
        val inputName = attachmentInputName ?: return
        attachments.add(inputName to name)
        inputValues[inputName] = name
        templateModel.value?.setModified(true)
        handleValueReceived(inputName)
    }

    /**
     * Uploads the files of the attachment inputs to the URLs the write-back answered with. The
     * alerts of failed uploads are given to onDone once all are done.
     */
    fun uploadAttachments(uploads: Map<String, AlertResponse.AttachmentResponse>, onDone: (List<AlertModel>) -> Unit) {
        val alerts = mutableListOf<AlertModel>()
        val pending = uploads.entries.toMutableList()
        fun next() {
            val entry = pending.removeFirstOrNull() ?: return onDone(alerts)
            val fileName = inputValues[entry.key] as? String
            val url = entry.value.uploadUrl
            if (fileName == null || url == null) return next()
            // The file is the one stored in the vault under its name.
            val file = try {
                FileVault(getApplication()).getFile(fileName)
            } catch (e: FileNotFoundException) {
                alerts.add(AlertModel(null, e.message, AlertModel.AlertType.error))
                return next()
            }
            attachmentService.upload(file.absolutePath, fileName,
                com.zennetec.sdk.rest.models.general.UrlModel(url),
                object : upload.UploadCallback {
                    override fun onProgress(percentProgress: Int) {}
                    override fun onSuccess(filePath: String, absoluteFilePath: String) {
                        attachmentService.reset()
                        next()
                    }
                    override fun onError(filePath: String, errorMessage: String, error: Exception) {
                        alerts.add(AlertModel(null, errorMessage, AlertModel.AlertType.error))
                        attachmentService.reset()
                        next()
                    }
                }, null)
        }
        next()
    }

    // endregion

    // region submit

    private fun currentParameterData(): ParameterData? {
        val template = templateModel.value ?: return null
        return template.parameterData.copy(inputValues = HashMap(inputValues))
            .prepareForWritebackAction(template.allInputs)
    }

    /**
     * A visible input that needs a value is valid with one that isn't blank (an empty list of
     * selections is none).
     */
    private fun validateInputs() {
        templateModel.value?.allInputs?.filter { it.hidden }?.forEach { inputValidity.remove(it.name ?: return@forEach) }
        templateModel.value?.allInputs?.filter { it.mandatory && !it.hidden }?.forEach { input ->
            val value = inputValues[input.name]
            inputValidity[input.name ?: return@forEach] =
                value != null && value.toString().isNotBlank() && (value as? Collection<*>)?.isEmpty() != true
        }
    }

    /**
     * Whether every input has a valid value. If not, the form shows the page of the first input
     * that lacks one, which shows the input's message, and says so.
     */
    private fun inputsValid(): Boolean {
        commitCurrentPage()
        validateInputs()
        if (!inputValidity.containsValue(false)) return true
        templateModel.value?.pages.orEmpty().filterNotNull().firstOrNull { page ->
            page.sections.orEmpty().filterNotNull().flatMap { it.inputs.orEmpty() }
                .any { inputValidity[it?.name] == false }
        }?.id?.let { currentPageId = it }
        updatedPageId.value = currentPageId
        snackbarMessage.value = resources.getString(R.string.err_invalid_parameters)
        return false
    }

    /** Sends the values, unless an input lacks its value. */
    fun submit(actionManager: ActionManager, previousDocumentId: String?) {
        if (!inputsValid()) return
        val data = currentParameterData() ?: return
        val docId = documentId?.toIntOrNull() ?: return
        actionManager.fetchFormData(docId, paramValues, data)
    }

    /** Saves the changed values into the outbox entry, unless an input lacks its value; it is sent with the next sync. */
    fun submitFromOutbox(actionManager: ActionManager, outboxId: Int) {
        if (!inputsValid()) return
        val data = currentParameterData() ?: return
        disposables.add(
            parameterDataRepository.updateOutboxDocument(outboxId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ progressSaved.value = true }) { loadState.value = LoadError(it) }
        )
    }

    fun onSubmitSuccess() {
        templateModel.value?.setModified(false)
        documentKey?.let { parameterDocumentViewModel.discardDocument(it) }
    }

    /** Runs a write-back asked for from the document, with the values entered so far. */
    fun handleWriteBackAction(action: ActionManager.WriteBackAction?) {
        action ?: return
        action.setParameterData(currentParameterData())
        actionManager?.resumeWriteBack(action, true)
    }

    // endregion

    /** Back closes an open modal; on the template it leaves, keeping the changes of a resumable document. */
    fun handleBackPress() {
        if (screenChanges.value != ParameterFragmentType.PARAMETER_TEMPLATE_FRAGMENT) {
            handleValueReceived(currentInput?.name)
            return
        }
        commitCurrentPage()
        val template = templateModel.value
        // The values entered stay with a resumable document, shown again when it is opened again.
        template?.parameterData?.inputValues = HashMap(inputValues)
        val saved = template?.resume == true && template.isModified()
        documentKey?.let { parameterDocumentViewModel.discardDocument(it) }
        progressSaved.value = saved
    }

    /** The location permission was answered: the document is loaded again. */
    fun onPermissionsHandled() {
        documentKey?.let { load(it, templateModel.value?.parameterData) }
    }

    override fun onCleared() {
        documentKey?.let { parameterDocumentViewModel.getDocumentLiveData(it).removeObserver(documentObserver) }
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 50
        private const val DATE_FORMAT = "yyyy-MM-dd"
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /** The app preferences and the navigator the view model's injector hands it. */
    var preferences: EventLog? = null
    var navigator: DynamicMenuNavigator? = null
}

/*
 * Loads a parameter document from one of three sources, runs it through a fixed pipeline of Rx
 * stages and posts the result to a LiveData kept per DocumentKey. The stored properties choose the
 * source: an embedded document, a redirection answered from the prefetch cache or the network, or
 * a stored JSON response looked up by parameter data id. So setDocumentProperties,
 * setPrefetchedDocuments and addJsonDocuments must run before loadDocumentCompletable is
 * subscribed. The pipeline fills inputs, checks location permission, fills variables, runs on-load
 * UI rules, converts rankings and applies the Quebec transform, in that order. A logout callback
 * from the SDK clears the per-key LiveData.
 */
package app.chartreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.Clock
import app.di3.ParameterPerformanceTracker
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.zennetec.mobilesky.OfflineModeManager
import com.zennetec.mobilesky.utils.DocumentKey
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModelJsonDeserializer
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Choice
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Location
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterDataValueMap
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterDocumentProperties
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.VariableType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.getParameterData
import com.zennetec.sdk.rest.models.general.Redirection
import com.zennetec.sdk.scripts.ScriptExecutionException
import location.LocationUtils
import parameterdocument.ParameterDocumentLocationPermissionHelper
import parameterdocument.QuebecParameterTemplateModelTransformer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import be.SyncCallback
import uirules.UiRulesPhase
import uirules.UiRulesRepository
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider
import timber.log.Timber
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The constructor registers a sync listener, so each instance reacts to logout from the moment it
 * is built.
 */
class ParameterDocumentViewModel(
    private val uiRulesRepositoryProvider: Provider<UiRulesRepository>,
    private val serviceNow: ServiceNowSdk,
    private val currentTimeProvider: Clock,
    private val locationUtils: LocationUtils,
    private val parameterDocumentLocationPermissionHelper: ParameterDocumentLocationPermissionHelper,
    private val fullDocumentNetworkModelJsonDeserializer: FullDocumentNetworkModelJsonDeserializer,
    private val parameterPerformanceTracker: ParameterPerformanceTracker,
    private val quebecParameterTemplateModelTransformer: QuebecParameterTemplateModelTransformer,
    private val offlineModeTracker: OfflineModeManager
) {
    /**
     * Kept in a field so that the same listener instance is the one registered in init.
     */
    private val refreshListener = RefreshListener()
    private val errorLiveData = MutableLiveData<ScriptExecutionException>()
    val errors: LiveData<ScriptExecutionException> = errorLiveData
    /**
     * A concurrent map, because entries are created both by callers and by the pipeline, which is
     * subscribed on the io scheduler.
     */
    private val documentLiveDataMap = ConcurrentHashMap<DocumentKey, MutableLiveData<FullDocumentNetworkModel>>()
    /**
     * Stored responses keyed by parameter data id, used only by the last branch of loadDocument.
     */
    private val jsonDocuments = mutableMapOf<String, JsonObject>()
    /**
     * Holds only documents that had a non-null id when setPrefetchedDocuments stored them.
     */
    val prefetchedDocuments = mutableMapOf<Redirection, FullDocumentNetworkModel>()
    /**
     * Decides which branch loadDocument takes. Null means only the JSON documents are consulted.
     */
    private var properties: ParameterDocumentProperties? = null

    val documentProperties: ParameterDocumentProperties?
        get() = properties

    init {
        serviceNow.addListener(refreshListener)
    }

    /**
     * Picks the first source that applies: embedded document, then redirection, then JSON. For
     * example, properties with both an embedded document and a redirection always return the
     * embedded one.
     */
    fun loadDocument(parameterData: ParameterData?): Single<FullDocumentNetworkModel> {
        return when {
            (properties?.embeddedParameterDocument) != null -> {
                // The double bang re-reads properties and relies on it not changing between the
                // check and this read.
                Single.just(properties!!.embeddedParameterDocument!!)
            }
            (properties?.parameterDocumentRedirection) != null -> {
                val redirection = properties!!.parameterDocumentRedirection!!
                // A cache hit avoids the network. A miss fetches, and the fetched result is not
                // added to the cache.
                prefetchedDocuments[redirection]?.let { Single.just(it) }
                    ?: fetchByRedirection(redirection)
            }
            else -> {
                // A null parameterData looks up a null id, which finds nothing, so the Single
                // fails.
                val jsonObject = jsonDocuments[parameterData?.id]
                    ?: return Single.error(Throwable("Unable to get the document"))

                // A null result from the deserializer also becomes an error. When parameterData is
                // given it replaces the template's own, so the caller's stored values are the ones
                // filled later. This applies only if the template is a ParameterTemplateModel.
                return fullDocumentNetworkModelJsonDeserializer.deserialize(jsonObject)
                    ?.let { fullDocumentNetworkModel ->
                        parameterData?.let {
                            (fullDocumentNetworkModel.content?.template as? ParameterTemplateModel)?.parameterData =
                                    it
                        }
                        Single.just(fullDocumentNetworkModel)
                    } ?: Single.error(Throwable("Unable to get the document"))
            }
        }
    }

    /**
     * Check the location permission for the loaded document.
     */
    private fun Single<FullDocumentNetworkModel>.applyLocationPermission() =
        flatMap { fullDocumentNetworkModel ->
            parameterDocumentLocationPermissionHelper.checkLocationPermission(fullDocumentNetworkModel)
        }

    /**
     * Fill the client side variable values: constants, the current date, the GPS location and the
     * offline mode.
     */
    private fun Single<FullDocumentNetworkModel>.fillVariables() = flatMap { full ->
        Single.fromCallable {
            initializeVariables(full)
            full
        }
    }

    /**
     * Run the on-load UI rules. A script error is published and the document is passed on unchanged.
     */
    private fun Single<FullDocumentNetworkModel>.processUiRules(): Single<FullDocumentNetworkModel> {
        // A null repository or a null result from process passes the document through unchanged.
        // An empty Maybe also falls back to the same document through defaultIfEmpty.
        return this.flatMap { value: FullDocumentNetworkModel ->
            uiRulesRepositoryProvider.get()?.process(value, UiRulesPhase.OnLoad, null)
                ?.doOnSuccess {
                    Timber.i("UI Rules processed %s", value.id)
                }
                ?.onErrorResumeNext { error ->
                    if (error is ScriptExecutionException)
                        // Posted, as this runs on the io scheduler. Errors of other types are
                        // dropped, and the document continues unchanged.
                        errorLiveData.postValue(error)
                    // Resumes with the document as it entered this stage, so one failing rule does
                    // not fail the whole load.
                    Maybe.just(value)
                }?.defaultIfEmpty(value)
                ?: Single.just(value)
        }
    }

    private fun Single<FullDocumentNetworkModel>.fillInputs() = flatMap { full ->
        Single.fromCallable {
            initializeInputs(full)
            full
        }
    }

    /**
     * Initialize the parameterData input values.
     *
     * Values that are already stored are converted to the input's type, missing values get a default
     * based on the input type.
     */
    private fun initializeInputs(typedResponse: FullDocumentNetworkModel) {
        // Builds a fresh value map from the stored input values. Inputs without a name are
        // skipped.
        val parameterData = typedResponse.getParameterData()
        val values = parameterData?.inputValues?.let {
            ParameterDataValueMap(it)
        } ?: ParameterDataValueMap()
        (typedResponse.content?.template as? ParameterTemplateModel)?.let {
            it.allInputs?.forEach { input ->
                val key = input.name ?: return@forEach

                values.run {
                    // A key present with a null value counts as stored, so it is converted rather
                    // than given a default.
                    if (containsKey(key)) {
                        put(key, convertInputValue(input, get(key)))
                        return@forEach
                    }

                    put(
                        key,
                        when (input.type) {
                            // An unset boolean input starts as false, while most other types start
                            // as an empty string.
                            InputType.BOOLEAN -> false
                            InputType.REFERENCE -> ""
                            InputType.NUMBER -> ""
                            InputType.STRING -> ""
                            InputType.DATE_TIME -> ""
                            InputType.ATTACHMENT -> ""
                            InputType.SIGNATURE -> ""
                            InputType.CUSTOM_MAP -> ""
                            // A ranking starts as the input's orderedChoices instead of an empty
                            // value.
                            InputType.RANKING -> input.orderedChoices
                            InputType.CHOICE -> ""
                            else -> null
                        }
                    )
                }
            }
        }
        // Fetches the parameter data again for the write. If there is none, the filled map is
        // dropped.
        typedResponse.getParameterData()?.inputValues = values
    }

    /**
     * Converts only booleans and multi-select references. Everything else passes through as is.
     */
    private fun convertInputValue(input: Input, value: Any?): Any? {
        return when (input.type) {
            // Kotlin's toBoolean ignores case, so "TRUE" becomes true and "yes" becomes false. A
            // non-string value is left as it is.
            InputType.BOOLEAN -> if (value is String) value.toBoolean() else value
            InputType.REFERENCE -> {
                val isMultiSelect = input.attributes?.multiSelect == true
                // A ReferenceListSelection is turned into a list only for multi-select inputs.
                // Single-select keeps the object.
                if (isMultiSelect && value is ReferenceListSelection) {
                    value.asMultiSelectList()
                } else {
                    value
                }
            }

            else -> value
        }
    }

    private fun Single<FullDocumentNetworkModel>.applyQuebecModels() = flatMap { full ->
        Single.fromCallable {
            // The transform runs only when hasQuebecModels is exactly true. Otherwise the same
            // instance moves on.
            if ((full.content?.template as? ParameterTemplateModel)?.hasQuebecModels == true) {
                quebecParameterTemplateModelTransformer.transform(full)
            } else {
                full
            }
        }
    }

    /**
     * Convert the ranking input values to lists of Choice.
     */
    fun convertRankings(fullDocumentNetworkModel: FullDocumentNetworkModel): Single<FullDocumentNetworkModel> =
        Single.fromCallable {
            // Mutates the given document in place and emits that same instance.
            convertRankingInputs(fullDocumentNetworkModel)
            fullDocumentNetworkModel
        }

    /**
     * Normalises every stored ranking value to a List of Choice. Untyped JSON parsing can leave
     * the items as LinkedTreeMap instead of Choice.
     */
    private fun convertRankingInputs(typedResponse: FullDocumentNetworkModel) {
        val parameterData = typedResponse.getParameterData()
        val values = parameterData?.inputValues?.let {
            ParameterDataValueMap(it)
        } ?: ParameterDataValueMap()
        (typedResponse.content?.template as? ParameterTemplateModel)?.let {
            it.allInputs?.forEach { input ->
                val key = input.name ?: return@forEach

                if (values.containsKey(key)) {
                    when (input.type) {

                        InputType.RANKING -> {
                            // Map items are converted to Choice
                            val inputList = values[key] as? List<*> ?: emptyList<Any?>()
                            var inputAsChoice: List<Choice> = inputList.filterIsInstance<Choice>()
                            val inputAsMap =
                                inputList.filterIsInstance<LinkedTreeMap<*, *>>()

                            // Conversion is needed only when some items are not Choice. An empty
                            // list or an all-Choice list is kept as it is.
                            if (inputAsChoice.size != inputList.size) {
                                // Either all items are maps, or the value is cleared. For example,
                                // [map, map] gives two Choice objects, while [Choice, map] gives
                                // an empty list.
                                inputAsChoice = if (inputAsMap.size == inputList.size) {
                                    // Each map goes through Gson: first to a JSON string, then
                                    // parsed back as a Choice.
                                    inputList.map { choiceAsMap ->
                                        ParameterData.gson.fromJson(
                                            ParameterData.gson.toJsonTree(choiceAsMap).asJsonObject.toString(),
                                            Choice::class.java
                                        )
                                    }
                                } else {
                                    emptyList()
                                }
                            }
                            values[key] = inputAsChoice
                        }

                        else -> {}
                    }
                }
            }
        }

        // As with inputs, the result is lost if the document has no parameter data.
        typedResponse.getParameterData()?.inputValues = values
    }

    private fun initializeVariables(typedResponse: FullDocumentNetworkModel) {
        // With no variables the stored variable values stay untouched, not even copied.
        val variables = (typedResponse.content?.template as? ParameterTemplateModel)?.variables ?: return
        val parameterData = typedResponse.getParameterData()
        val values = parameterData?.variableValues?.let {
            ParameterDataValueMap(it)
        } ?: ParameterDataValueMap()

        // Only constant, GPS, date and offline-mode variables get client-side values. Any other
        // type, and any variable without a name, keeps its stored value.
        variables.filterNotNull().forEach { variable ->
            val key = variable.name ?: return@forEach
            val value = when (variable.type) {
                // A constant with no value is skipped, so whatever was already stored stays.
                VariableType.CONSTANT -> variable.attributes?.value ?: return@forEach
                // If no phone location is available, null is stored for the key, replacing any
                // earlier value.
                VariableType.GPS -> locationUtils.getPhoneLocation()?.let { location ->
                    Location(
                        location.longitude.toString(),
                        location.latitude.toString()
                    )
                }

                // Reads the injected clock, not the system clock, so each load stamps the time of
                // that load.
                VariableType.DATE -> Date(currentTimeProvider.now())
                VariableType.OFFLINE_MODE -> {
                    // Records whether the app is offline when the document loads.
                    offlineModeTracker.isOfflineNow()
                }

                else -> return@forEach
            }

            // Overwrites stored values, so client-side values win over saved ones on every load.
            values.put(key, value)
        }

        typedResponse.getParameterData()?.variableValues = values
    }

    /**
     * Fetch a full document and all prefill data.
     */
    fun loadDocumentCompletable(documentKey: DocumentKey, parameterData: ParameterData?) =
        Completable.defer { fetchDocument(this, documentKey, parameterData) }

    /**
     * Set the completed document that is loaded to the live data.
     */
    fun setDocument(
        documentKey: DocumentKey,
        document: FullDocumentNetworkModel
    ) {
        // postValue lets this be called from any thread. The LiveData is created if it is missing.
        getOrCreateLiveData(documentKey).postValue(document)
    }

    /**
     * Set the document properties on the view model to pass to the fetch.
     */
    fun setDocumentProperties(documentProperties: ParameterDocumentProperties?) {
        // Unlike updateDocumentProperties, a null here keeps the current properties.
        if (documentProperties == null) return
        this.properties = documentProperties
    }

    /**
     * Store the prefetched documents by their redirection.
     */
    fun setPrefetchedDocuments(
        prefetchDocumentRedirections: List<Redirection>,
        prefetchDocuments: List<FullDocumentNetworkModel>
    ) {
        // Pairs are matched by index, so lists of different sizes store nothing at all.
        if (prefetchDocumentRedirections.size != prefetchDocuments.size) return

        prefetchDocumentRedirections.forEachIndexed { index, redirection ->
            prefetchDocuments[index].let {
                // Documents without an id are skipped. A repeated redirection keeps the last
                // document given for it.
                if (it.id != null) {
                    prefetchedDocuments[redirection] = it
                }
            }
        }
    }

    /**
     * Replace the document properties, null included.
     */
    fun updateDocumentProperties(documentProperties: ParameterDocumentProperties?) {
        // Passing null makes the next loadDocument use the JSON documents.
        this.properties = documentProperties
    }

    /**
     * Record document responses by their IDs.
     */
    fun addJsonDocuments(jsonObjectMap: Map<String, JsonObject>?) {
        if (jsonObjectMap == null) return
        // Ids already present are replaced by the new responses.
        jsonDocuments.putAll(jsonObjectMap)
    }

    private fun fetchDocument(
        viewModel: ParameterDocumentViewModel,
        documentKey: DocumentKey,
        parameterData: ParameterData?
    ) = viewModel.run {
        // Tracking starts even when the load is skipped below.
        parameterPerformanceTracker.startTracking(documentKey.documentId)
        // A resumable document with user edits is not reloaded, so the edits already in its
        // LiveData are not overwritten.
        if (hasResumableChanges(documentKey)) {
            return@run Completable.complete()
        }
        // The order matters. Defaults exist before the UI rules read inputs and variables.
        // Rankings are normalised after the rules. The Quebec transform sees the final values. Any
        // stage error skips the post and fails the Completable.
        loadDocument(parameterData)
            .subscribeOn(Schedulers.io())
            .fillInputs()
            .applyLocationPermission()
            .fillVariables()
            .processUiRules()
            .flatMap { convertRankings(it) }
            .applyQuebecModels()
            .doOnSuccess {
                // Posted rather than set, because this can run off the main thread.
                postDocument(viewModel, documentKey, it)
            }.ignoreElement()
    }

    private fun postDocument(
        viewModel: ParameterDocumentViewModel, documentKey: DocumentKey,
        fullDocumentNetworkModel: FullDocumentNetworkModel
    ) {
        viewModel.apply {
            // Creates the LiveData if nobody has asked for it yet, so an observer that arrives
            // later still gets the result.
            getOrCreateLiveData(documentKey).postValue(fullDocumentNetworkModel)
        }
    }

    /**
     * Returns the same instance that later loads post to. Observing it before loading is fine.
     */
    fun getDocumentLiveData(documentKey: DocumentKey): LiveData<FullDocumentNetworkModel> {
        return getOrCreateLiveData(documentKey)
    }

    /**
     * A missing data manager fails the Single. The destination document id may be null and is
     * passed as is.
     */
    private fun fetchByRedirection(redirection: Redirection): Single<FullDocumentNetworkModel> =
        serviceNow.getDataManager()?.getDocuments(
            redirection.destination?.documentId,
            null,
            redirection.requestContext
        ) ?: Single.error(Throwable("Unable to get rest client"))

    fun removeDocument(documentKey: DocumentKey) {
        // Observers that still hold the removed LiveData receive no further posts, because a later
        // load creates a new one.
        documentLiveDataMap.remove(documentKey)
    }

    /**
     * Clean up the document resources.
     */
    fun discardDocument(documentKey: DocumentKey) {
        // A resumable, modified document is kept so that reopening it shows the edits.
        if (!hasResumableChanges(documentKey)) {
            removeDocument(documentKey)
        }
        // The location permission state is cleared each time, whether or not the document was
        // kept.
        parameterDocumentLocationPermissionHelper.reset()
        // Clear the live data if there was an error on the previous load.
        errors.value?.let {
            // A pending script error removes the document even if it was resumable. The error is
            // then cleared so it is not delivered again.
            removeDocument(documentKey)
            errorLiveData.value = null
        }
    }

    /**
     * If we have a resumable document, do not load new changes
     */
    fun hasResumableChanges(documentKey: DocumentKey): Boolean {
        // Reads the template from the current LiveData value. A missing entry or value counts as
        // not resumable.
        return (documentLiveDataMap[documentKey]?.value?.template as? ParameterTemplateModel)?.let {
            it.resume == true && it.isModified()
        } == true
    }

    fun reset() {
        // Only the LiveData map and the permission state are cleared. Properties, JSON documents
        // and prefetched documents stay.
        documentLiveDataMap.clear()
        parameterDocumentLocationPermissionHelper.reset()
    }

    /**
     * An inner class, so the callback can call reset on the owning view model.
     */
    private inner class RefreshListener : SyncCallback {
        override fun onLogout(
            message: String?,
            wasLoggedOut: Boolean,
            postMessageJs: String?,
            notificationId: String?,
            value: String?
        ) {
            // Logout drops every loaded document.
            reset()
        }
    }

    private fun getOrCreateLiveData(documentKey: DocumentKey): MutableLiveData<FullDocumentNetworkModel> {
        // Kotlin's getOrPut on a ConcurrentMap never replaces an existing entry, so racing callers
        // end up sharing one stored LiveData.
        return documentLiveDataMap.getOrPut(documentKey) { MutableLiveData() }
    }
}

/*
 * Loads a custom map for a parameter input and keeps the map, its carousel of template items, the
 * user's selections and the panel visibility in LiveData for a view manager to observe.
 * loadCustomMap fetches the template on an io thread, builds the carousel and selected lists from
 * it, then chains into fetching a bundle URL and loading the venue, which is parsed into mapData.
 * Polygon lookups and floor lookups read mapData, so they return null until a venue has loaded.
 * Coloring, zooming, scrolling and dialogs go through customMapHost and do nothing until
 * setMapViewHost has supplied one. Most writes use postValue, so a value read right after a write
 * still shows the last list that reached the main thread.
 */
package custommap

import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.chartreport.CustomMapRepository
import chartreport.ReferenceItem
import com.google.gson.JsonObject
import com.mappedin.sdk.models.MPIData
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon
import com.mappedin.sdk.models.MPIVenueResponse
import com.mappedin.sdk.web.MPIError
import com.mappedin.sdk.web.MPIOptions
import com.zennetec.mobilesky.parameter.ParameterViewModel
import androidx.lifecycle.AndroidViewModel
import com.zennetec.mobilesky.utils.ColorUtils2
import com.zennetec.sdk.rest.models.application.report.documents.custom_map.CustomMapTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTemplateItem
import com.zennetec.sdk.rest.models.application.report.documents.templates.custom_map.CustomMapTokenResponse
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.InputType
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ReferenceListSelection
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Section
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.asReferenceListSelectionList
import com.zennetec.sdk.rest.models.sgv.ItemView
import com.zennetec.support.R
import databinding.ActivityBinding
import databinding.FragmentBinding
import rf.ErrorLogger
import app.livedata.ObservableState
import logging.Logger
import custommap.MapStatus
import maploading.PerformanceTracker
import mapview.AppseeEventTracker
import mapview.CustomMapZoom
import io.reactivex.rxjava3.core.Single
import java.util.HashMap
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Dependencies come in through the internal constructor; the three adapters are not used by this
 * class itself but are handed to every view manager built by createViewManager or
 * createViewManagerFromBinding.
 */
class CustomMapViewModel internal constructor(
    application: Application,
    private val customMapRepository: CustomMapRepository,
    private val customMapPerformanceTracker: PerformanceTracker,
    private val parameterCustomMapManagerFactory: ParameterCustomMapManagerFactory,
    private val parameterCustomMapCarouselAdapter: ParameterCustomMapCarouselAdapter,
    private val selectedItemsAdapter: SelectedItemsAdapter,
    private val floorSwitcherAdapter: FloorSwitcherAdapter,
    private val customMapZoom: CustomMapZoom,
    private val customMapAppseeEventTracker: AppseeEventTracker
) : AndroidViewModel(application) {

    /**
     * Nullable host; every method that draws, zooms, scrolls or opens a dialog returns early while
     * it is null.
     */
    private var customMapHost: CustomMapHost? = null
    /**
     * Holds the load chain started by loadCustomMap so onCleared can dispose an in-flight
     * download.
     */
    private val disposables = CompositeDisposable()
    private val mapStatusSubject: ObservableState<MapStatus> = ObservableState()
    /**
     * Observers get a status only when it differs from the last one, so posting LOADING twice in a
     * row reaches them once.
     */
    private val mapStatus: LiveData<MapStatus> = mapStatusSubject.distinctUntilChanged()

    private val venueResponseSubject: ObservableState<MPIVenueResponse> = ObservableState()
    private val venueResponse: LiveData<MPIVenueResponse> = venueResponseSubject

    /**
     * Set in onVenueLoaded from the venue response; stays null before a load and when the response
     * is null, which makes every polygon and map lookup return null.
     */
    private var mapData: MPIData? = null
    /**
     * Posted on each template load; getFirstGroupTitle and findMapIdForSelectedFloor read its
     * value synchronously.
     */
    private val customMapTemplateModel = MutableLiveData<CustomMapTemplateModel>()
    private val customMapTemplateModelLiveData: LiveData<CustomMapTemplateModel> =
        customMapTemplateModel.distinctUntilChanged()

    /**
     * The polygon currently drawn as focused; applySelectedPolygon recolors it by selection state
     * and then clears it.
     */
    private var selectedPolygon: MPIPolygon? = null
    /**
     * Whether the first input change since the last clear has been reported; decides between the
     * two change events in trackInputChanged.
     */
    private var selectionTracked = false

    private val mutableCarouselItemsLiveData = MutableLiveData<List<CarouselItem>>()
    val carouselItemsLiveData: LiveData<List<CarouselItem>> = mutableCarouselItemsLiveData

    /**
     * Starts as an empty list so getSelectedCarouselItems and the button text mapping have a value
     * before any load.
     */
    private val selectedCarouselItemsLiveData: MutableLiveData<List<CarouselItem>> =
        MutableLiveData(emptyList())

    fun getSelectedCarouselItemsLiveData(): LiveData<List<CarouselItem>> =
        selectedCarouselItemsLiveData

    /**
     * Formats the selected count into the button string resource, for example three selected items
     * give the resource formatted with 3; yields null while the host or its selected button is
     * absent.
     */
    private val selectedButtonTextLiveData: LiveData<String?> =
        selectedCarouselItemsLiveData.map {
            val resources = customMapHost?.selectedButton?.resources ?: return@map null
            String.format(resources.getString(R.string.parameter_custom_map_selected_button_text), it.size)
        }

    fun getSelectedButtonText(): LiveData<String?> = selectedButtonTextLiveData

    private val carouselVisibleLiveData = MutableLiveData<Boolean>()
    private val carouselVisible: LiveData<Boolean> = carouselVisibleLiveData.distinctUntilChanged()

    private val floorSwitcherItems = MutableLiveData<List<FloorSwitcherItem>>()

    /**
     * True once the posted floor switcher list is non-empty.
     */
    private val hasFloorSwitcherVisibilityLiveData: LiveData<Boolean> = floorSwitcherItems.map {
        hasFloorSwitcherItems(it)
    }

    private val floorSelectorVisible = MutableLiveData(false)
    private val floorSelectorVisibleLiveData: LiveData<Boolean> =
        floorSelectorVisible.distinctUntilChanged()

    private val floorNameLiveData = MutableLiveData<String>()
    private val floorName: LiveData<String> = floorNameLiveData.distinctUntilChanged()

    /**
     * Starts false; toggleCarouselItem compares it with true, so only a shown warning is hidden
     * there.
     */
    private val hasSelectorWarningLiveData = MutableLiveData(false)

    /**
     * Returns the current carousel list itself, or null before the first posted list is
     * dispatched.
     */
    private val hasCarouselItems
        get() = carouselItemsLiveData.value

    private val hasSelectedCarouselItems
        get() = getSelectedCarouselItemsLiveData().value

    /**
     * Indexes the carousel by template item id; items with no template item or no id are skipped,
     * and with duplicate ids the later item wins.
     */
    private fun carouselItemsById(): HashMap<String, CarouselItem> {
        val result = HashMap<String, CarouselItem>()
        val carouselItems = hasCarouselItems

        carouselItems?.iterator()?.forEach { item ->
            item.templateItem?.id
                ?.let { id ->
                    result[id] = item
                }
        }

        return result
    }

    /**
     * Same indexing as carouselItemsById, applied to the selected list.
     */
    private fun selectedItemsById(): HashMap<String, CarouselItem> {
        val result = HashMap<String, CarouselItem>()
        hasSelectedCarouselItems?.iterator()?.forEach { item ->
            item.templateItem?.id
                ?.let { id ->
                    result[id] = item
                }
        }

        return result
    }

    /**
     * True when a selected item's coordinateId equals the externalId of the focused polygon, which
     * is how a polygon is tied to its carousel item.
     */
    private fun hasSelectedPolygonInCarousel(): Boolean {
        return hasSelectedCarouselItems?.find {
            it.templateItem?.coordinateId == getSelectedPolygon()?.externalId
        } != null
    }

    /**
     * Runs inside flatMap on a background thread, hence postValue; publishes the template and
     * carousel before returning the bundle download that the chain continues with.
     */
    private fun onCustomMapLoaded(
        input: Input?,
        parameterData: ParameterData?,
        customMapTemplateModel: CustomMapTemplateModel
    ): Single<MPIVenueResponse> {
        this.customMapTemplateModel.postValue(customMapTemplateModel)

        val carouselItems = buildCarouselItems(input, parameterData, customMapTemplateModel)
        mutableCarouselItemsLiveData.postValue(carouselItems)

        val request = CustomMapRequest(parameterData, customMapTemplateModel)
        return downloadMapBundle(request.customMapId, request.providerId, request.documentId)
    }

    /**
     * Success end of the load chain: stops the download timer, parses the venue into mapData and
     * publishes the response.
     */
    private fun onVenueLoaded(
        input: Input?,
        venueResponse: MPIVenueResponse?
    ) {
        customMapPerformanceTracker.mapDownloadFromCDNFinished()

        Logger.debug(MAP_DOWNLOAD_SUCCESS_MESSAGE)

        mapData = venueResponse?.let { MPIData.fromVenueResponse(it) }
        venueResponseSubject.postValue(venueResponse)

        // Counts the finished load as an input change, so the first load after a reset reports
        // onFirstInputChange.
        trackInputChanged(input)
    }

    /**
     * Any failure in the chain, including a missing id in downloadMapBundle, ends here with an
     * ERROR status and the download timer finished as on success.
     */
    private fun onDownloadError(error: Throwable) {
        showError()
        customMapPerformanceTracker.mapDownloadFromCDNFinished()

        ErrorLogger.logError(error, MAP_DOWNLOAD_ERROR_MESSAGE)
    }

    /**
     * Linear search over the loaded polygons; null when nothing matches or no venue is loaded.
     */
    fun findPolygonByExternalId(externalId: String?): MPIPolygon? {
        return mapData?.polygons?.find { polygon -> polygon.externalId == externalId }
    }

    /**
     * Picks the first map whose name matches; with two maps named alike, the first one's id is
     * returned and a debug line records the ambiguity.
     */
    fun findMapIdByName(floorName: String?): String? {
        val matchingMaps = mapData?.maps?.filter { map ->
            map.name == floorName
        }

        if (matchingMaps.isNullOrEmpty()) {
            return null
        }

        if (matchingMaps.size > 1) {
            Logger.debug(MULTIPLE_MATCHING_FLOOR_NAMES_ERROR_MESSAGE)
        }

        return matchingMaps[0].id
    }

    /**
     * Takes the floor id from the first item of the first template group and matches it against
     * map names, not map ids; null if any step is missing.
     */
    fun findMapIdForSelectedFloor(): String? {
        val maps = mapData?.maps ?: return null
        val firstItem = customMapTemplateModel.value?.groups?.getOrNull(0)?.items
            ?.getOrNull(0) as CustomMapTemplateItem? ?: return null
        val floorId = firstItem.customMapDetails?.getFloorId() ?: return null

        return maps.find { map -> map.name == floorId }?.id
    }

    /**
     * Empty list while the selected LiveData holds no value.
     */
    fun getSelectedCarouselItems(): List<CarouselItem> =
        selectedCarouselItemsLiveData.value ?: emptyList()

    fun getCarouselVisibleLiveData(): LiveData<Boolean> = carouselVisible

    fun getFloorSelectorVisibleLiveData(): LiveData<Boolean> = floorSelectorVisibleLiveData

    fun getFloorSwitcherVisibleLiveData(): LiveData<Boolean> = hasFloorSwitcherVisibilityLiveData

    fun getFloorNameLiveData(): LiveData<String> = floorName

    fun getSelectedPolygon(): MPIPolygon? = selectedPolygon

    /**
     * Counts only inputs whose hidden flag is exactly false, so null inputs and inputs with a null
     * flag are ignored. One visible CUSTOM_MAP input plus a hidden text input gives 1 and 1, so
     * true; two visible inputs give false.
     */
    fun hasSingleCustomMapInput(section: Section?): Boolean {
        var totalInputs = 0
        var customMapInputs = 0
        var isSingleCustomMapInput = false

        section?.inputs?.forEach { input ->
            if (input?.hidden == false) {
                totalInputs++

                if (input.type == InputType.CUSTOM_MAP) {
                    customMapInputs++
                }
            }
        }

        if (customMapInputs == 1 && totalInputs == 1) {
            isSingleCustomMapInput = true
        }

        return isSingleCustomMapInput
    }

    fun getMapStatusLiveData(): LiveData<MapStatus> {
        return mapStatus
    }

    fun getVenueResponseLiveData(): LiveData<MPIVenueResponse> {
        return venueResponse
    }

    /**
     * The template fetch subscribes on the io scheduler and there is no observeOn, so
     * onVenueLoaded and onDownloadError run off the main thread and must only post values. An
     * error at any step, template or bundle, reaches onDownloadError.
     */
    fun loadCustomMap(
        input: Input?,
        dashboardId: String?,
        parameterData: ParameterData?,
        sourceData: JsonObject?,
        dependentInput: List<Input>?
    ) {
        disposables.add(customMapRepository.fetchCustomMapTemplate(
            input,
            dashboardId,
            parameterData,
            sourceData,
            dependentInput
        )
            .subscribeOn(Schedulers.io())
            .flatMap { customMapTemplateModel ->
                onCustomMapLoaded(input, parameterData, customMapTemplateModel)
            }
            .subscribe(
                { venueResponse -> onVenueLoaded(input, venueResponse) },
                { error -> onDownloadError(error) }
            ))
    }

    /**
     * Reports the clear and resets tracking so the next change counts as the first again.
     */
    fun onInputCleared(input: Input?) {
        customMapAppseeEventTracker.onInputCleared(input, getFirstGroupTitle())
        resetSelectionTracking()
    }

    /**
     * Shows the carousel, which also hides the floor selector, then zooms to and focuses the first
     * carousel item.
     */
    fun restoreSelection() {
        showCarousel()
        focusFirstItem()
    }

    fun setMapViewHost(customMapHost: CustomMapHost?) {
        this.customMapHost = customMapHost
    }

    fun setSelectedPolygon(selectedPolygon: MPIPolygon?) {
        this.selectedPolygon = selectedPolygon
    }

    /**
     * A null input is ignored without touching the flag; otherwise the first call after a reset
     * sends onFirstInputChange and later calls send onInputChanged.
     */
    fun trackInputChanged(input: Input?) {
        if (input == null) {
            return
        }

        if (selectionTracked == false) {
            customMapAppseeEventTracker.onFirstInputChange(input, getFirstGroupTitle())
            selectionTracked = true
        } else {
            customMapAppseeEventTracker.onInputChanged(input, getFirstGroupTitle())
        }
    }

    fun trackInputCleared(input: Input?) {
        customMapAppseeEventTracker.onInputCleared(input, getFirstGroupTitle())
    }

    fun trackInputFocused(input: Input?) {
        customMapAppseeEventTracker.onInputFocused(input, getFirstGroupTitle())
    }

    fun trackInputSelected(input: Input?) {
        customMapAppseeEventTracker.onInputSelected(input, getFirstGroupTitle())
    }

    fun trackInputOpened(input: Input?) {
        customMapAppseeEventTracker.onInputOpened(input, getFirstGroupTitle())
    }

    fun trackInputDismissed(input: Input?) {
        customMapAppseeEventTracker.onInputDismissed(input, getFirstGroupTitle())
    }

    /**
     * Looks up the Available color with the host context, formats it with ColorUtils2 and paints
     * the polygon at full opacity; the other show*Polygon methods differ only in the color key.
     */
    fun showAvailablePolygon(polygon: MPIPolygon) {
        val context = customMapHost?.context ?: return
        val color = PolygonColor.getColor(context, PolygonColor.Available)
        val hexColor = ColorUtils2.formatColor(color)

        customMapHost?.mapView?.setPolygonColor(polygon, hexColor, 1.0)
    }

    /**
     * Status posts go through mapStatusSubject, and the distinct mapping drops repeats.
     */
    fun showLoading() {
        mapStatusSubject.postValue(MapStatus.LOADING)
    }

    fun showNoSpacesAvailable() {
        mapStatusSubject.postValue(MapStatus.NO_SPACES_AVAILABLE)
    }

    fun showSuccess() {
        mapStatusSubject.postValue(MapStatus.SUCCESS)
    }

    /**
     * Items whose coordinateId has no polygon in mapData are logged and skipped; return@forEach
     * continues with the next item.
     */
    fun showAvailableItems(items: List<CarouselItem>) {
        items.forEach { item ->
            val polygon = findPolygonByExternalId(item.templateItem?.coordinateId)
            if (polygon == null) {
                Logger.debug(MAP_SPACE_HIGHLIGHTING_ERROR_MESSAGE)
                return@forEach
            }

            showAvailablePolygon(polygon)
        }
    }

    fun showError() {
        mapStatusSubject.postValue(MapStatus.ERROR)
    }

    /**
     * Selections are matched against carousel template ids by their displayValue. Each selection
     * missing from the carousel clears the focused polygon, unselects its matching selected item
     * and recolors its polygon; for selections A and B with only A in the carousel, B is
     * unselected and one dialog is shown.
     */
    fun syncSelections(selections: List<ReferenceListSelection>) {
        if (selections.isEmpty()) {
            return
        }

        var hasUnavailableSelections = false
        val selectedCarouselItems = selectedItemsById()
        val availableCarouselItems = carouselItemsById()

        selections.forEach { referenceListItem ->
            val itemValue = referenceListItem.displayValue

            val isItemInCarousel = availableCarouselItems.containsKey(itemValue)

            if (isItemInCarousel == false) {
                hasUnavailableSelections = true
                setSelectedPolygon(null)
                val carouselItem = selectedCarouselItems[itemValue]

                // The item is not in the carousel, so toggleCarouselItem leaves its flag alone,
                // while updateSelectedItems removes it by id because it is already in the selected
                // list.
                carouselItem?.let { toggleCarouselItem(it) }
                val polygonExternalId = carouselItem?.templateItem?.coordinateId
                // With no polygon to recolor, the loop moves on to the next selection.
                val unselectedPolygon = findPolygonByExternalId(polygonExternalId) ?: return@forEach

                showUnselectedPolygon(unselectedPolygon)
            }
        }

        if (hasUnavailableSelections) {
            showPreviousSelectionsDialog()
        }
    }

    /**
     * Tries asReferenceListSelectionList first; when that gives null or an empty list it falls
     * back to a list of strings, else a comma split, turning each non-empty string into a
     * selection with the same display value and value. For example, "a,,b" gives a and b, and "a,
     * b" gives a and " b" since nothing is trimmed.
     */
    fun getPreviouslySelectedParameterItems(parameterValue: Any?): List<ReferenceListSelection> {
        var previouslySelectedParameterItems = parameterValue?.asReferenceListSelectionList()

        if (previouslySelectedParameterItems.isNullOrEmpty()) {
            val parameterStringValue = toStringList(parameterValue)
            val selectionReferenceList = mutableListOf<ReferenceListSelection>()
            val distinctItems = parameterStringValue ?: asCommaSeparatedStringValue(parameterValue)

            distinctItems.forEach {
                if (it.isNotEmpty()) {
                    selectionReferenceList.add(ReferenceListSelection(displayValue = it, value = it))
                }
            }
            return selectionReferenceList
        }

        return previouslySelectedParameterItems
    }

    fun showFocusedPolygon(polygon: MPIPolygon) {
        val context = customMapHost?.context ?: return
        val color = PolygonColor.getColor(context, PolygonColor.Focused)
        val hexColor = ColorUtils2.formatColor(color)

        customMapHost?.mapView?.setPolygonColor(polygon, hexColor, 1.0)
    }

    /**
     * Passes each item's id as both constructor arguments, one selection per item in input order.
     */
    fun toReferenceListSelections(items: List<CustomMapTemplateItem>): List<ReferenceListSelection> {
        val selections = mutableListOf<ReferenceListSelection>()
        items.forEach {
            val id = it.id
            selections.add(ReferenceListSelection(id, id))
        }
        return selections
    }

    /**
     * Posted, so buildFloorSwitcherItems sees the new name only after it reaches the main thread.
     */
    fun setFloorName(floorName: String?) {
        floorNameLiveData.postValue(floorName)
    }

    /**
     * Zooms on the host's current map to the item's polygon; returns without zooming when the host
     * or its map view is missing.
     */
    fun updateZoomForItem(item: CarouselItem) {
        val polygon = item.templateItem
        val selectedPolygon = findPolygonByExternalId(polygon?.coordinateId)
        customMapZoom.zoomToPolygon(
            customMapHost?.mapView ?: return,
            selectedPolygon,
            customMapHost?.mapView?.currentMapId
        )
    }

    /**
     * Zooms to the first carousel item, then applySelectedPolygon restores the color of the
     * previously focused polygon and clears it, and only then is the new polygon set and drawn as
     * focused. Setting it first would let applySelectedPolygon recolor and clear the new polygon.
     */
    fun focusFirstItem() {
        val carouselItems = carouselItemsLiveData.value ?: return

        if (carouselItems.isNotEmpty()) {
            val polygon = findPolygonByExternalId(carouselItems[0].templateItem?.coordinateId)
            customMapZoom.zoomToPolygon(
                customMapHost?.mapView ?: return,
                polygon,
                customMapHost?.mapView?.currentMapId
            )

            applySelectedPolygon()

            if (polygon != null) {
                setSelectedPolygon(polygon)
                showFocusedPolygon(polygon)
            }
        }
    }

    /**
     * Empty string when no template, first group or title exists; passed as the group argument of
     * every tracker event.
     */
    private fun getFirstGroupTitle(): String {
        return customMapTemplateModel.value?.groups?.getOrNull(0)?.title ?: EMPTY_STRING
    }

    fun showUnselectedPolygon(polygon: MPIPolygon) {
        val context = customMapHost?.context ?: return
        val color = PolygonColor.getColor(context, PolygonColor.Unselected)
        val hexColor = ColorUtils2.formatColor(color)

        customMapHost?.mapView?.setPolygonColor(polygon, hexColor, 1.0)
    }

    /**
     * An item is marked selected when its display value equals the given selection or the current
     * floor name, so more than one item can be selected. The same list is posted for the
     * visibility mapping and returned.
     */
    fun buildFloorSwitcherItems(
        selectedParameterItem: ReferenceListSelection?,
        items: List<ReferenceItem>
    ): List<FloorSwitcherItem> {
        val floorSwitcherItems = mutableListOf<FloorSwitcherItem>()
        items.forEach { item ->
            val isSelected =
                selectedParameterItem?.displayValue == item.selection.displayValue ||
                        getFloorNameLiveData().value == item.selection.displayValue

            floorSwitcherItems.add(
                FloorSwitcherItem(
                    item,
                    isSelected
                )
            )
        }
        this.floorSwitcherItems.postValue(floorSwitcherItems)
        return floorSwitcherItems
    }

    fun getSelectorWarningLiveData(): LiveData<Boolean> = hasSelectorWarningLiveData

    /**
     * Paints the focused polygon as selected when a selected item points at it, otherwise as
     * available, then clears the focus.
     */
    fun applySelectedPolygon() {
        val polygon = selectedPolygon ?: return

        if (hasSelectedPolygonInCarousel()) {
            showSelectedPolygon(polygon)
        } else {
            showAvailablePolygon(polygon)
        }

        setSelectedPolygon(null)
    }

    /**
     * Same skip-and-log rule as showAvailableItems, painting each found polygon as selected.
     */
    fun showSelectedItems(selectedItems: List<CarouselItem>) {
        selectedItems.forEach { item ->
            val polygon = findPolygonByExternalId(item.templateItem?.coordinateId)
            if (polygon == null) {
                Logger.debug(MAP_SPACE_HIGHLIGHTING_ERROR_MESSAGE)
                return@forEach
            }

            showSelectedPolygon(polygon)
        }
    }

    fun showSelectedPolygon(polygon: MPIPolygon) {
        val context = customMapHost?.context ?: return
        val color = PolygonColor.getColor(context, PolygonColor.Selected)
        val hexColor = ColorUtils2.formatColor(color)

        customMapHost?.mapView?.setPolygonColor(polygon, hexColor, 1.0)
    }

    /**
     * Shows the warning and hides both panels; toggleCarouselItem undoes this once the selection
     * becomes empty.
     */
    fun showNoSpacesWarning() {
        hasSelectorWarningLiveData.postValue(true)
        hideCarousel()
        hideFloorSelector()
    }

    fun hideSelectorWarning() {
        hasSelectorWarningLiveData.postValue(false)
    }

    /**
     * Needs the host context for the style and strings; the OK button dismisses through
     * dismissDialog.
     */
    fun showPreviousSelectionsDialog() {
        val context = customMapHost?.context ?: return

        val dialog = AlertDialog.Builder(
            context,
            R.style.CustomMapDialog
        ).create()

        dialog.setTitle(R.string.parameter_custom_map_previous_selections_unavailable_title)
        dialog.setMessage(
            context
                .getString(R.string.parameter_custom_map_previous_selections_unavailable_description)
        )
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            context.getString(com.zennetec.nowchat.R.string.ok),
            DialogInterface.OnClickListener(::dismissDialog)
        )

        dialog.show()
    }

    /**
     * Activity variant: passes a null fragment binding and takes the lifecycle owner from the
     * activity binding.
     */
    fun createViewManager(
        activityBinding: ActivityBinding,
        parameterViewModel: ParameterViewModel,
        input: Input,
        mapViewListenerFactory: MapViewListenerFactory,
        customMapViewManagerFactory: CustomMapViewManagerFactory
    ): CustomMapViewManager {
        return parameterCustomMapManagerFactory.create(
            null,
            activityBinding,
            this,
            parameterViewModel,
            parameterCustomMapCarouselAdapter,
            selectedItemsAdapter,
            floorSwitcherAdapter,
            input,
            activityBinding.lifecycleOwner,
            mapViewListenerFactory,
            customMapViewManagerFactory
        )
    }

    /**
     * Fragment variant: passes a null activity binding and uses the given owner, which may be
     * null.
     */
    fun createViewManagerFromBinding(
        fragmentBinding: FragmentBinding,
        parameterViewModel: ParameterViewModel,
        input: Input,
        owner: LifecycleOwner?,
        mapViewListenerFactory: MapViewListenerFactory,
        customMapViewManagerFactory: CustomMapViewManagerFactory
    ): CustomMapViewManager {
        return parameterCustomMapManagerFactory.create(
            fragmentBinding,
            null,
            this,
            parameterViewModel,
            parameterCustomMapCarouselAdapter,
            selectedItemsAdapter,
            floorSwitcherAdapter,
            input,
            owner,
            mapViewListenerFactory,
            customMapViewManagerFactory
        )
    }

    /**
     * Starts from a copy of the current selected list and turns every template item into a
     * CarouselItem. An item is selected when a previous selection's value equals its id, and it
     * joins the selected list unless an entry with the same coordinateId is already there. With
     * previous values ["x"] and items x and y, x is selected and added and y is not.
     */
    private fun buildCarouselItems(
        input: Input?,
        parameterData: ParameterData?,
        customMapTemplateModel: CustomMapTemplateModel?
    ): List<CarouselItem> {
        customMapTemplateModel ?: return emptyList()

        val selectedItems = selectedCarouselItemsLiveData.value
            .let { selectedItems ->
                if (selectedItems == null) {
                    mutableListOf()
                } else {
                    selectedItems.toMutableList()
                }
            }

        val sgvTemplateModelCards = mutableListOf<CarouselItem>()
        val sgvItemViews: List<ItemView> = customMapTemplateModel.itemViews

        val previouslySelectedParameterItemSelections =
            getPreviouslySelectedParameterItems(parameterData?.inputValues?.get(input?.name))

        customMapTemplateModel.items.forEach { item ->
            val itemView: ItemView? = if (sgvItemViews.isNotEmpty()) {
                sgvItemViews[0]
            } else {
                null
            }

            val carouselItem = CarouselItem(
                item,
                itemView,
                previouslySelectedParameterItemSelections
                    // selected when a previous selection carries this item's id
                    .any { it.value == item?.id }
            )

            sgvTemplateModelCards.add(carouselItem)

            // Duplicates are detected by coordinateId, not by template id.
            val matchingItems = selectedItems.find {
                it.templateItem?.coordinateId == carouselItem.templateItem?.coordinateId
            }

            if (carouselItem.isSelected && matchingItems == null) {
                selectedItems.add(carouselItem)
            }
        }

        selectedCarouselItemsLiveData.postValue(selectedItems)

        return sgvTemplateModelCards
    }

    /**
     * Returns null when there is no carousel or it is empty. Otherwise the flag is flipped on the
     * item object itself when it is found by equality, and a copy of the list is posted. The
     * selected list is updated even when the item was not found, and the new selected list is
     * returned.
     */
    fun toggleCarouselItem(item: CarouselItem): List<CarouselItem>? {
        val carouselItems = mutableCarouselItemsLiveData.value ?: return null

        if (carouselItems.isEmpty()) {
            Logger.warn(MAP_SPACE_CAROUSEL_SELECTED_STATUS_UPDATE_WARNING)
            return null
        }

        // find the item index in the list
        val carouselItemsIndex = carouselItems
            .toMutableList()
            .indexOf(item)
            .takeIf { it > -1 }

        // update all of the carousel items livedata
        if (carouselItemsIndex != null && carouselItemsIndex > -1) {
            // flip flop the isSelected flag
            item.isSelected = !item.isSelected

            // Update the livedata with the new item
            carouselItems.toMutableList().apply {
                this[carouselItemsIndex] = item
            }
                .also {
                    mutableCarouselItemsLiveData.postValue(it)
                }
        }

        // update the selected items livedata
        val selectedCarouselItems = updateSelectedItems(item)

        val shouldHideSelectorWarning = selectedCarouselItems.isEmpty()
                // careful about telling if [value] is true or "not null" - if it is false, not null
                // will be true, which is wrong.
                && hasSelectorWarningLiveData.value == true

        if (shouldHideSelectorWarning) {
            val polygon = selectedPolygon

            // Repaints the focused polygon as available before the warning is hidden and the
            // carousel is shown again where the host allows it.
            polygon?.let { showAvailablePolygon(it) }

            hideSelectorWarning()
            if (customMapHost?.isCarouselAvailable == true) {
                showCarousel()
            }
        }

        return selectedCarouselItems
    }

    /**
     * Adds the item when it is selected and absent; otherwise removes every entry with the same
     * template id. For an unselected item with id 7, all selected entries with id 7 go; an item
     * with no template item and no selected flag changes nothing.
     */
    private fun updateSelectedItems(item: CarouselItem): List<CarouselItem> {
        val selectedCarouselItems =
            getSelectedCarouselItems().toMutableList()

        if (item.isSelected && selectedCarouselItems.contains(item).not()) {
            selectedCarouselItems.add(item)
        } else if (item.templateItem != null) {
            val unselectedCarouselItems = selectedCarouselItems.filter {
                it.templateItem?.id == item.templateItem?.id
            }

            selectedCarouselItems.removeAll(unselectedCarouselItems)
        }

        selectedCarouselItemsLiveData.postValue(selectedCarouselItems)

        return selectedCarouselItems
    }

    /**
     * The floor selector and carousel are exclusive: showing either one hides the other.
     */
    fun showFloorSelectorList() {
        floorSelectorVisible.postValue(true)
        hideCarousel()
    }

    fun showCarousel() {
        carouselVisibleLiveData.postValue(true)
        hideFloorSelector()
    }

    fun hideCarousel() {
        carouselVisibleLiveData.postValue(false)
    }

    fun hideFloorSelector() {
        floorSelectorVisible.postValue(false)
    }

    /**
     * Passes straight through to the host's map view and does nothing without one.
     */
    fun showVenue(
        venueResponse: MPIVenueResponse,
        options: MPIOptions.ShowVenue,
        onError: ((MPIError) -> Unit)?
    ) {
        val mapView = customMapHost?.mapView ?: return
        mapView.showVenue(venueResponse, options, onError)
    }

    /**
     * Finds the carousel index of the item whose coordinateId equals the polygon's externalId and
     * returns when none matches. It shows the carousel, then scrolls 300 ms later on the recycler
     * view's message queue.
     */
    fun scrollToCarouselItem(polygon: MPIPolygon) {
        val carouselItems = hasCarouselItems ?: return

        val carouselSelectedParameterItem =
            hasCarouselItems?.find { it.templateItem?.coordinateId == polygon.externalId }

        val selectedParameterItemIndex =
            carouselItems.indexOf(carouselSelectedParameterItem).takeIf { it > -1 } ?: return

        showCarousel()

        customMapHost?.carouselRecyclerView?.let { carouselRecyclerView ->
            carouselRecyclerView.postDelayed(
                { scrollRecyclerTo(carouselRecyclerView, selectedParameterItemIndex) },
                300L
            )
        }
    }

    private fun scrollRecyclerTo(recyclerView: RecyclerView, selectedIndex: Int) {
        recyclerView.scrollToPosition(selectedIndex)

        // Nudge the list by one pixel after jumping to the position
        recyclerView.smoothScrollBy(1, 0)
    }

    private fun resetSelectionTracking() {
        selectionTracked = false
    }

    /**
     * Returns null for a non-list so the caller falls back to a comma split; non-String elements
     * are dropped, so a list with no strings gives an empty list and no split.
     */
    private fun toStringList(parameterValue: Any?): List<String>? {
        if (parameterValue is List<*>) {
            return parameterValue.mapNotNull { item ->
                when (item) {
                    is String -> item
                    else -> null
                }
            }
        }

        return null
    }

    /**
     * Only String values are split; anything else gives an empty list.
     */
    private fun asCommaSeparatedStringValue(parameterValue: Any?): List<String> {
        if (parameterValue is String) {
            return parameterValue.split(",")
        }

        return emptyList()
    }

    private fun onDownloadSubscribed() {
        customMapPerformanceTracker.mapDownloadFromCDNStarted()
    }

    /**
     * If any of the three ids is null or empty, a Single error ends the chain in onDownloadError.
     * Otherwise the checks smart-cast the ids to String, the bundle URL is fetched on io and its
     * token response feeds downloadMapData. The download timer starts when this Single is
     * subscribed.
     */
    private fun downloadMapBundle(
        customMapId: String?,
        providerId: String?,
        documentId: String?
    ): Single<MPIVenueResponse> {
        if (customMapId.isNullOrEmpty()
            || providerId.isNullOrEmpty()
            || documentId.isNullOrEmpty()
        ) {
            Logger.debug(CUSTOM_MAP_ID_MISSING_ERROR_MESSAGE)
            return Single.error(IllegalStateException(CUSTOM_MAP_ID_MISSING_ERROR_MESSAGE))
        }

        return customMapRepository
            .fetchMapBundleUrl(customMapId, providerId, documentId)
            .subscribeOn(Schedulers.io())
            .flatMap { customMapTokenResponse ->
                downloadMapData(
                    customMapTokenResponse,
                    documentId,
                    customMapId
                )
            }
            .doOnSubscribe { onDownloadSubscribed() }
    }

    /**
     * Hands the token response's result, with the document and map ids, to the repository's bundle
     * loader.
     */
    private fun downloadMapData(
        customMapTokenResponse: CustomMapTokenResponse,
        documentId: String,
        customMapId: String
    ): Single<MPIVenueResponse> {
        return customMapRepository.loadMapBundle(
            customMapTokenResponse.result,
            documentId,
            customMapId
        )
    }

    /**
     * Matches the OnClickListener signature so it can be passed as a function reference; the
     * button index is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * clear disposes the subscriptions but leaves the container usable; it runs before the base
     * class teardown.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun hasFloorSwitcherItems(floorSwitcherItem: List<FloorSwitcherItem>): Boolean {
        return floorSwitcherItem.isNotEmpty()
    }

    /**
     * Log and error texts for the load, highlight, toggle and floor lookup paths, plus the
     * fallback group title.
     */
    companion object {
        private const val MAP_DOWNLOAD_SUCCESS_MESSAGE = ("Parsing MPIData from VenueResponse")
        private const val MAP_DOWNLOAD_ERROR_MESSAGE = ("Error downloading Map File")

        private const val CUSTOM_MAP_ID_MISSING_ERROR_MESSAGE =
            ("Missing customMapId, providerId, or documentId - cannot download map file")

        private const val MAP_SPACE_HIGHLIGHTING_ERROR_MESSAGE =
            ("Cannot find polygon from coordinateId to highlight on MapView - skipping")

        private const val MAP_SPACE_CAROUSEL_SELECTED_STATUS_UPDATE_WARNING =
            ("Could not update selected carousel items because there are no carousel items!")

        private const val MULTIPLE_MATCHING_FLOOR_NAMES_ERROR_MESSAGE =
            ("More than one matching floor name - using first matched map id")

        private const val EMPTY_STRING = ""
    }

}

package custommap

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mappedin.sdk.MPIMapView
import com.mappedin.sdk.models.MPIVenueResponse
import com.mappedin.sdk.web.MPIOptions
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import com.zennetec.support.R

/**
 * Ties a custom map input's map view to the view model: it is the host the view model draws on,
 * shows the venue once loaded, and keeps the carousel, the status and the selected button up to
 * date while the owner is active. A tap on a card or on a place's space chooses or unchooses the
 * place; the selected button hands the chosen places to the parameter screen as the input's value.
 */
class CustomMapViewManager(
    override val mapView: MPIMapView,
    private val viewModel: CustomMapViewModel,
    private val mapViewListener: MapViewListener,
    val carouselAdapter: ParameterCustomMapCarouselAdapter,
    val selectedItemsAdapter: SelectedItemsAdapter,
    val floorSwitcherAdapter: FloorSwitcherAdapter,
    owner: LifecycleOwner?,
    override val carouselRecyclerView: RecyclerView?,
    override val selectedButton: TextView?,
    private val statusView: TextView?,
    private val parameterViewModel: ParameterViewModel,
    private val input: Input
) : CustomMapHost {

    override val context: Context
        get() = mapView.context
    override val isCarouselAvailable: Boolean
        get() = carouselRecyclerView != null
    private var selectionsSynced = false

    init {
        viewModel.setMapViewHost(this)
        mapView.listener = mapViewListener
        carouselAdapter.onItemClicked = { mapViewListener.onItemToggled(it) }
        selectedItemsAdapter.onItemClicked = { mapViewListener.onItemToggled(it) }
        carouselRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        carouselRecyclerView?.adapter = carouselAdapter
        selectedButton?.setOnClickListener { returnSelection() }
        if (owner != null) {
            viewModel.getVenueResponseLiveData().observe(owner) { showVenue(it) }
            viewModel.carouselItemsLiveData.observe(owner) { onCarouselItems(it) }
            viewModel.getSelectedCarouselItemsLiveData().observe(owner) { selectedItemsAdapter.submitList(it) }
            viewModel.getSelectedButtonText().observe(owner) { selectedButton?.text = it }
            viewModel.getCarouselVisibleLiveData().observe(owner) {
                carouselRecyclerView?.visibility = if (it) View.VISIBLE else View.GONE
            }
            viewModel.getMapStatusLiveData().observe(owner) { showStatus(it) }
        }
    }

    /** The places of the map; choices made before that are no longer among them are dropped, with a dialog. */
    private fun onCarouselItems(items: List<CarouselItem>) {
        carouselAdapter.submitList(items)
        if (!selectionsSynced) {
            selectionsSynced = true
            viewModel.syncSelections(viewModel.getPreviouslySelectedParameterItems(parameterViewModel.savedSelection(input)))
        }
    }

    private fun showStatus(status: MapStatus) {
        statusView?.visibility = if (status == MapStatus.ERROR) View.VISIBLE else View.GONE
        statusView?.setText(R.string.err_loading_document)
    }

    private fun showVenue(venue: MPIVenueResponse) {
        var failed = false
        viewModel.showVenue(venue, MPIOptions.ShowVenue()) { error ->
            failed = true
            mapViewListener.onMapError(error)
        }
        if (!failed) {
            mapViewListener.onVenueShown()
        }
    }

    /** The chosen places become the input's value, and the parameter screen shows its form again. */
    private fun returnSelection() {
        viewModel.trackInputSelected(input)
        parameterViewModel.customMapSelection = input to viewModel.getSelectedCarouselItems().mapNotNull { it.templateItem }
        parameterViewModel.handleValueReceived(input.name)
    }
}

package custommap

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.mappedin.sdk.MPIMapView
import com.mappedin.sdk.models.MPIVenueResponse
import com.mappedin.sdk.web.MPIOptions

/**
 * Ties a custom map input's map view to the view model: it is the host the view model draws on,
 * shows the venue once loaded, and keeps the carousel and the selected list up to date while the
 * owner is active. A tap on a card chooses or unchooses its place.
 */
class CustomMapViewManager(
    override val mapView: MPIMapView,
    private val viewModel: CustomMapViewModel,
    private val mapViewListener: MapViewListener,
    val carouselAdapter: ParameterCustomMapCarouselAdapter,
    val selectedItemsAdapter: SelectedItemsAdapter,
    val floorSwitcherAdapter: FloorSwitcherAdapter,
    owner: LifecycleOwner?
) : CustomMapHost {

    override val context: Context
        get() = mapView.context
    override val selectedButton: View? = null
    override val carouselRecyclerView: RecyclerView? = null
    override val isCarouselAvailable: Boolean = false

    init {
        viewModel.setMapViewHost(this)
        carouselAdapter.onItemClicked = { viewModel.toggleCarouselItem(it) }
        selectedItemsAdapter.onItemClicked = { viewModel.toggleCarouselItem(it) }
        if (owner != null) {
            viewModel.getVenueResponseLiveData().observe(owner) { showVenue(it) }
            viewModel.carouselItemsLiveData.observe(owner) { carouselAdapter.submitList(it) }
            viewModel.getSelectedCarouselItemsLiveData().observe(owner) { selectedItemsAdapter.submitList(it) }
        }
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
}

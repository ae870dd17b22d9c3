/*
 * Creates a CustomMapViewManager from the map view, its listener, the three list adapters, the
 * optional lifecycle owner and views, and the parameter view model and input, passing each
 * argument on unchanged and in the same order.
 */
package custommap

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.mappedin.sdk.MPIMapView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import javax.inject.Inject

/** Builds the view manager of a custom map input around its map view. */
class CustomMapViewManagerFactory @Inject constructor() {
    /**
     * The owner and the three views may be null; ParameterCustomMapManagerFactory passes null
     * views when it has only an activity binding.
     */
    fun create(
        mapView: MPIMapView,
        viewModel: CustomMapViewModel,
        mapViewListener: MapViewListener,
        carouselAdapter: ParameterCustomMapCarouselAdapter,
        selectedItemsAdapter: SelectedItemsAdapter,
        floorSwitcherAdapter: FloorSwitcherAdapter,
        owner: LifecycleOwner?,
        carouselRecyclerView: RecyclerView?,
        selectedButton: TextView?,
        statusView: TextView?,
        parameterViewModel: ParameterViewModel,
        input: Input
    ): CustomMapViewManager = CustomMapViewManager(
        mapView, viewModel, mapViewListener, carouselAdapter, selectedItemsAdapter, floorSwitcherAdapter, owner,
        carouselRecyclerView, selectedButton, statusView, parameterViewModel, input
    )
}

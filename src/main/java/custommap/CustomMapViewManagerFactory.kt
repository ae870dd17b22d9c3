package custommap

import androidx.lifecycle.LifecycleOwner
import com.mappedin.sdk.MPIMapView
import javax.inject.Inject

/** Builds the view manager of a custom map input around its map view. */
class CustomMapViewManagerFactory @Inject constructor() {
    fun create(
        mapView: MPIMapView,
        viewModel: CustomMapViewModel,
        mapViewListener: MapViewListener,
        carouselAdapter: ParameterCustomMapCarouselAdapter,
        selectedItemsAdapter: SelectedItemsAdapter,
        floorSwitcherAdapter: FloorSwitcherAdapter,
        owner: LifecycleOwner?
    ): CustomMapViewManager = CustomMapViewManager(
        mapView, viewModel, mapViewListener, carouselAdapter, selectedItemsAdapter, floorSwitcherAdapter, owner
    )
}

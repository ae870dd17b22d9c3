package custommap

import androidx.lifecycle.LifecycleOwner
import com.mappedin.sdk.MPIMapView
import com.zennetec.mobilesky.parameter.ParameterViewModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input
import databinding.ActivityBinding
import databinding.FragmentBinding
import javax.inject.Inject

/**
 * Builds the view manager of a parameter form's custom map input. The fragment's layout holds the
 * map view, the status, the carousel and the selected button; on the activity path a map view is
 * added to the activity's container. The chosen places go to the parameter view model as the
 * input's value.
 */
class ParameterCustomMapManagerFactory @Inject constructor() {
    fun create(
        fragmentBinding: FragmentBinding?,
        activityBinding: ActivityBinding?,
        viewModel: CustomMapViewModel,
        parameterViewModel: ParameterViewModel,
        carouselAdapter: ParameterCustomMapCarouselAdapter,
        selectedItemsAdapter: SelectedItemsAdapter,
        floorSwitcherAdapter: FloorSwitcherAdapter,
        input: Input,
        owner: LifecycleOwner?,
        mapViewListenerFactory: MapViewListenerFactory,
        customMapViewManagerFactory: CustomMapViewManagerFactory
    ): CustomMapViewManager {
        val mapView = fragmentBinding?.mapView
            ?: MPIMapView(activityBinding!!.container.context).also { activityBinding.container.addView(it) }
        return customMapViewManagerFactory.create(
            mapView,
            viewModel,
            mapViewListenerFactory.create(viewModel),
            carouselAdapter,
            selectedItemsAdapter,
            floorSwitcherAdapter,
            owner,
            fragmentBinding?.carousel,
            fragmentBinding?.selectedButton,
            fragmentBinding?.mapStatus,
            parameterViewModel,
            input
        )
    }
}

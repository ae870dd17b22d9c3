package custommap

import com.mappedin.sdk.web.MPIError
import logging.Logger

/** Answers a custom map input's map view: colours its places once the venue is shown, or reports the failure. */
class MapViewListener(private val viewModel: CustomMapViewModel) {

    /** Chosen places are coloured as selected and the others as available; a venue without places says so. */
    fun onVenueShown() {
        val items = viewModel.carouselItemsLiveData.value.orEmpty()
        if (items.isEmpty()) {
            viewModel.showNoSpacesAvailable()
            return
        }
        viewModel.showAvailableItems(items)
        viewModel.showSelectedItems(viewModel.getSelectedCarouselItems())
        viewModel.showSuccess()
    }

    fun onMapError(error: MPIError) {
        Logger.warn("Custom map could not be shown: %s", error.message)
        viewModel.showError()
    }
}

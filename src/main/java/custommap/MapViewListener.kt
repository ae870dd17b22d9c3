package custommap

import com.mappedin.sdk.listeners.MPIMapViewListener
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon
import com.mappedin.sdk.web.MPIError
import logging.Logger

/**
 * Answers a custom map input's map view: colours its places once the venue is shown, or reports the
 * failure; a tapped place is chosen or unchosen.
 */
class MapViewListener(private val viewModel: CustomMapViewModel) : MPIMapViewListener {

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

    /** The space of a place of the carousel: the place is chosen or unchosen, and its card is shown. */
    override fun onPolygonClicked(polygon: MPIPolygon) {
        val item = viewModel.carouselItemsLiveData.value
            ?.find { it.templateItem?.coordinateId == polygon.externalId } ?: return
        onItemToggled(item)
        viewModel.scrollToCarouselItem(polygon)
    }

    /** Chooses or unchooses the card's place and colours its space for it. */
    fun onItemToggled(item: CarouselItem) {
        viewModel.toggleCarouselItem(item)
        val polygon = viewModel.findPolygonByExternalId(item.templateItem?.coordinateId) ?: return
        if (item.isSelected) {
            viewModel.showSelectedPolygon(polygon)
        } else {
            viewModel.showAvailablePolygon(polygon)
        }
    }
}

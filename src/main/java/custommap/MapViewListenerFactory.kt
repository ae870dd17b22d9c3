package custommap

import javax.inject.Inject

/** Builds the listener of a custom map input's map view. */
class MapViewListenerFactory @Inject constructor() {
    fun create(viewModel: CustomMapViewModel): MapViewListener = MapViewListener(viewModel)
}

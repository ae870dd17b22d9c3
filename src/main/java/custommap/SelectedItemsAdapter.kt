package custommap

import javax.inject.Inject

/** The places chosen on the custom map, as carousel cards. */
class SelectedItemsAdapter @Inject constructor() : ParameterCustomMapCarouselAdapter()

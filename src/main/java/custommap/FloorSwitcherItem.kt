package custommap

import chartreport.ReferenceItem

/** One floor of the custom map's floor switcher, and whether it is the floor chosen or shown. */
class FloorSwitcherItem(
    val item: ReferenceItem,
    val isSelected: Boolean
)

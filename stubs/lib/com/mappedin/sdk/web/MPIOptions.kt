// Stand-in for the Mappedin SDK's MPIOptions (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.web

/** Options of the map view's calls. */
class MPIOptions {
    /** How a venue is shown: the colour behind the maps, as "#RRGGBB". */
    data class ShowVenue(val backgroundColor: String? = null)
}

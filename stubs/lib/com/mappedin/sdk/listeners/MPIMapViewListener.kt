// Stand-in for the Mappedin SDK's MPIMapViewListener (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.listeners

import com.mappedin.sdk.models.MPINavigatable.MPIPolygon

/** Told what the user does on a map view. */
interface MPIMapViewListener {
    /** A space of the map shown was tapped. */
    fun onPolygonClicked(polygon: MPIPolygon)
}

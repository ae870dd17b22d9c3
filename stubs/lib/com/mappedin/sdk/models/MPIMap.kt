// Stand-in for the Mappedin SDK's MPIMap (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.models

/** One map (floor) of a venue. */
data class MPIMap(val id: String, val name: String?)

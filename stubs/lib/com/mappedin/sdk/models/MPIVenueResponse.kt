// Stand-in for the Mappedin SDK's MPIVenueResponse (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.models

/** A downloaded venue bundle: the venue's JSON text. */
class MPIVenueResponse(val data: String?)

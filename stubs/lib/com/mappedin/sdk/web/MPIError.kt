// Stand-in for the Mappedin SDK's MPIError (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.web

/** Why a venue could not be shown. */
data class MPIError(val message: String?)

// Stand-in for the Mappedin SDK's MPINavigatable (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.models

import android.graphics.PointF

/** Something on a venue map that can be shown and focused. */
sealed class MPINavigatable {
    /** A room or area of one map: its ids and its outline in map coordinates. */
    data class MPIPolygon(
        val id: String,
        val externalId: String?,
        val mapId: String?,
        val vertices: List<PointF>
    ) : MPINavigatable()

    /** A named place of the venue and the spaces it takes up. */
    data class MPILocation(
        val id: String,
        val name: String?,
        val polygons: List<MPIPolygon>
    ) : MPINavigatable()
}

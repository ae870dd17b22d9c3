// Stand-in for the Mappedin SDK's MPIData (com.mappedin.sdk), which no registry serves.
package com.mappedin.sdk.models

import android.graphics.PointF
import com.mappedin.sdk.models.MPINavigatable.MPILocation
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon
import org.json.JSONArray
import org.json.JSONObject

/** The maps, polygons and locations of a venue, read from its bundle. */
class MPIData(val maps: List<MPIMap>, val polygons: List<MPIPolygon>, val locations: List<MPILocation>) {

    companion object {
        /**
         * Reads the venue JSON: `maps` ([{id, name}]), `polygons`
         * ([{id, externalId, map, vertices: [{x, y}]}]) and `locations` ([{id, name, polygons: [polygon id]}]).
         * Missing arrays read as empty.
         */
        fun fromVenueResponse(response: MPIVenueResponse): MPIData {
            val venue = JSONObject(response.data ?: "{}")
            val maps = venue.optJSONArray("maps").objects().map { map ->
                MPIMap(map.getString("id"), map.optString("name", null))
            }
            val polygons = venue.optJSONArray("polygons").objects().map { polygon ->
                MPIPolygon(
                    polygon.getString("id"),
                    polygon.optString("externalId", null),
                    polygon.optString("map", null),
                    polygon.optJSONArray("vertices").objects().map { vertex ->
                        PointF(vertex.getDouble("x").toFloat(), vertex.getDouble("y").toFloat())
                    }
                )
            }
            val locations = venue.optJSONArray("locations").objects().map { location ->
                val ids = location.optJSONArray("polygons")
                val ofLocation = (0 until (ids?.length() ?: 0)).map { ids!!.getString(it) }
                MPILocation(location.getString("id"), location.optString("name", null),
                    polygons.filter { it.id in ofLocation })
            }
            return MPIData(maps, polygons, locations)
        }

        private fun JSONArray?.objects(): List<JSONObject> =
            if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
    }
}

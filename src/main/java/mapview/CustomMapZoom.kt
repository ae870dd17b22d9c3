package mapview

import com.mappedin.sdk.MPIMapView
import com.mappedin.sdk.models.MPINavigatable.MPIPolygon

/** Zooms a custom map view onto one polygon. */
class CustomMapZoom {

    /**
     * A null polygon leaves the view as it is, and so does a polygon of another map than mapId
     * (when mapId is given).
     */
    fun zoomToPolygon(mapView: MPIMapView, polygon: MPIPolygon?, mapId: String?) {
        if (polygon == null) return
        if (mapId != null && polygon.mapId != null && polygon.mapId != mapId) return
        mapView.focusOn(polygon)
    }
}

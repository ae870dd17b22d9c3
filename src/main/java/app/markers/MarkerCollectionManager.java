/*
 * Groups map markers into collections and routes map click callbacks to the listeners of the
 * collection that owns the clicked marker. All collections share one HashMap from marker to owning
 * collection. addMarker, removeMarker and clearMarkers keep that map in step with each
 * collection's own set, and both click handlers look markers up in it. The constructor does not
 * register the manager with the map, so routing only happens once it is set as the map's
 * marker-click and info-window listener.
 */
package app.markers;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.Marker;

public class MarkerCollectionManager implements OnInfoWindowClickListener, OnMarkerClickListener {
    private final Map<Marker, MarkerCollection> markerCollections = new HashMap();
    private final GoogleMap map;

    /**
     * Non-static, so each collection can reach the outer map and the shared lookup table.
     */
    public class MarkerCollection {
        private OnMarkerClickListener clickListener;
        private OnInfoWindowClickListener infoWindowListener;
        private final Set<Marker> markers = new HashSet();

        public void clearMarkers() {
            for (Marker marker : this.markers) {
                marker.remove();
                MarkerCollectionManager.this.markerCollections.remove(marker);
            }
            // Cleared only after the loop, since removing from the set while iterating it would
            // throw ConcurrentModificationException.
            this.markers.clear();
        }

        public void setClickListener(OnMarkerClickListener listener) {
            this.clickListener = listener;
        }

        public void setInfoWindowListener(OnInfoWindowClickListener listener) {
            this.infoWindowListener = listener;
        }

        public Marker addMarker(MarkerOptions options) {
            Marker addMarker = MarkerCollectionManager.this.map.addMarker(options);
            this.markers.add(addMarker);
            MarkerCollectionManager.this.markerCollections.put(addMarker, this);
            return addMarker;
        }

        public boolean removeMarker(Marker marker) {
            // A marker that is not in this collection stays on the map and in the shared table.
            if (!this.markers.remove(marker)) {
                return false;
            }
            MarkerCollectionManager.this.markerCollections.remove(marker);
            marker.remove();
            return true;
        }
    }

    public MarkerCollectionManager(GoogleMap map) {
        this.map = map;
        new HashMap();
    }

    public MarkerCollection newCollection() {
        return new MarkerCollection();
    }

    public boolean removeFromCollection(Marker marker) {
        MarkerCollection markerCollection = this.markerCollections.get(marker);
        if (markerCollection == null || !markerCollection.removeMarker(marker)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerCollection markerCollection = this.markerCollections.get(marker);
        if (markerCollection != null && markerCollection.clickListener != null) {
            return markerCollection.clickListener.onMarkerClick(marker);
        }
        // Returning false lets the map apply its default handling for the click.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkerCollection markerCollection = this.markerCollections.get(marker);
        if (markerCollection != null && markerCollection.infoWindowListener != null) {
            markerCollection.infoWindowListener.onInfoWindowClick(marker);
        }
    }
}

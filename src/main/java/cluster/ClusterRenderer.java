/*
 * Draws ClusterMarkers through the clustering library's default renderer. Each pin's hue comes
 * from the item's colour, and its z-index and transparency come from the selection flag. A new
 * marker gets these in onBeforeClusterItemRendered, while selectMarker and deselectMarker change
 * the flag and update a marker that is already drawn.
 */
package cluster;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/** Draws each marker in its pin colour; the selected one is opaque and on top, the others faded. */
public class ClusterRenderer extends DefaultClusterRenderer<ClusterMarker> {
    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<ClusterMarker> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(ClusterMarker item, MarkerOptions markerOptions) {
        markerOptions.icon(iconFor(item)).title(item.getTitle()).zIndex(item.getZIndex()).alpha(alphaFor(item));
    }

    public void selectMarker(ClusterMarker item) {
        item.setSelected(true);
        refresh(item);
    }

    public void deselectMarker(ClusterMarker item) {
        item.setSelected(false);
        refresh(item);
    }

    /**
     * getMarker gives null when the item has no marker of its own on the map, for example while it
     * is inside a cluster bubble. Then only the flag changes, and onBeforeClusterItemRendered
     * applies it when the marker is next created. The icon is left alone because selection does
     * not change the colour.
     */
    private void refresh(ClusterMarker item) {
        Marker marker = getMarker(item);
        if (marker != null) {
            marker.setZIndex(item.getZIndex());
            marker.setAlpha(alphaFor(item));
        }
    }

    /**
     * defaultMarker takes only a hue from 0 to 360, so saturation and brightness are dropped. Both
     * 0xFFFF0000 and dark red 0xFF800000 give hue 0, which is the same red pin.
     */
    private static BitmapDescriptor iconFor(ClusterMarker item) {
        float[] hsv = new float[3];
        Color.colorToHSV(item.getIcon(), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    private static float alphaFor(ClusterMarker item) {
        // Unselected markers are drawn at 70% opacity.
        return item.isSelected() ? 1f : 0.7f;
    }
}

/*
 * Wraps one map item for the clustering library, which reads position, title, snippet and z-index
 * through ClusterItem. The title is the content description and the snippet is the address. The
 * selection flag sets the z-index, which ClusterRenderer reads when drawing and when selection
 * changes.
 */
package cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/** One map item as a clusterable marker: its list index and id, address, pin colour and selection. */
public class ClusterMarker implements ClusterItem {
    /**
     * Only the position is fixed at construction; every other field is filled in afterwards
     * through its setter.
     */
    private final LatLng position;
    private int index;
    private String id;
    private String address;
    /**
     * A colour int, not a drawable id; ClusterRenderer keeps only its hue for the pin.
     */
    private int icon;
    private boolean selected;
    private String contentDescription;

    public ClusterMarker(LatLng position) {
        this.position = position;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return contentDescription;
    }

    @Override
    public String getSnippet() {
        return address;
    }

    @Override
    public Float getZIndex() {
        // A selected marker gets z-index 1, so it is drawn above unselected markers at 0.
        return selected ? 1f : 0f;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The pin colour. */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}

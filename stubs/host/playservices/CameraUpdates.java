/*
 * Part of the maps-module stand-in (see CreatorImpl): CameraUpdateFactory's delegate. Each update is
 * a change the map applies to its camera when it moves or animates.
 */
package stubs.playservices;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdates {
  /** A change of a map's camera. */
  public interface Change {
    void applyTo(StandInMap map);
  }

  private static IObjectWrapper update(Change change) {
    return ObjectWrapper.wrap(change);
  }

  public IObjectWrapper newCameraPosition(CameraPosition position) {
    // Only the target and zoom reach the map in this stub, and the position's bearing and tilt are
    // dropped, unlike Google Maps, which applies all four.
    return update(map -> map.setCamera(position.target, position.zoom));
  }

  public IObjectWrapper newLatLng(LatLng target) {
    return update(map -> map.setCamera(target, map.getZoom()));
  }

  public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
    return update(map -> map.setCamera(target, zoom));
  }

  public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
    return update(map -> map.fit(bounds, map.getWidth(), map.getHeight(), padding));
  }

  public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
    return update(map -> map.fit(bounds, width, height, padding));
  }

  public IObjectWrapper zoomTo(float zoom) {
    return update(map -> map.setCamera(map.getTarget(), zoom));
  }

  public IObjectWrapper zoomBy(float amount) {
    return update(map -> map.setCamera(map.getTarget(), map.getZoom() + amount));
  }

  public IObjectWrapper zoomIn() {
    return zoomBy(1);
  }

  public IObjectWrapper zoomOut() {
    return zoomBy(-1);
  }
}

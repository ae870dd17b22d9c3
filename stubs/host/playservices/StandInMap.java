/*
 * Part of the maps-module stand-in (see CreatorImpl): the map behind a GoogleMap. It keeps the
 * camera (target and zoom), padding and markers, places each marker's view by a Web Mercator
 * projection of 256 dp tiles, and tells the app's listeners about camera moves, taps on the map
 * and taps on markers. Methods are named as those of the library's map, projection and
 * UI-settings delegates, which answer through it (see StandIns).
 */
package stubs.playservices;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.util.ArrayList;
import java.util.List;

public final class StandInMap {
  private static final float MIN_ZOOM = 2f;
  private static final float MAX_ZOOM = 21f;
  /** GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION */
  private static final int REASON_DEVELOPER_ANIMATION = 3;
  private static final int MARKER_DP = 24;

  private final float density;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<StandInMarker> markers = new ArrayList<>();
  private FrameLayout view;
  private LatLng target = new LatLng(0, 0);
  private float zoom = MIN_ZOOM;
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int paddingBottom;
  private boolean myLocationEnabled;
  private boolean gesturesEnabled = true;
  private float touchX = -1;
  private float touchY = -1;
  private zzan mapClickListener;
  private zzav markerClickListener;
  private zzp cameraIdleListener;
  private zzv cameraMoveStartedListener;

  StandInMap(Context context) {
    density = context.getResources().getDisplayMetrics().density;
  }

  /** The map's view: a tap on it is a tap on the map at that point. */
  View createView(Context context) {
    view = new FrameLayout(context);
    view.setContentDescription("Google Map");
    view.setOnTouchListener((v, event) -> {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        touchX = event.getX();
        touchY = event.getY();
      }
      return false;
    });
    view.setOnClickListener(v -> tapMap());
    view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
        render();
      }
    });
    for (StandInMarker marker : markers) {
      addMarkerView(marker);
    }
    return view;
  }

  // ---- camera

  public CameraPosition getCameraPosition() {
    // Tilt and bearing are always 0, as nothing here sets them.
    return new CameraPosition(target, zoom, 0, 0);
  }

  public float getMaxZoomLevel() {
    return MAX_ZOOM;
  }

  public float getMinZoomLevel() {
    return MIN_ZOOM;
  }

  public int getMapType() {
    // Always 1 (normal): this class has no setMapType, so a type the app sets through the delegate
    // is dropped.
    return 1;
  }

  public void moveCamera(IObjectWrapper update) {
    move((CameraUpdates.Change) ObjectWrapper.unwrap(update));
  }

  /** The camera arrives on the next turn of the main looper. */
  public void animateCamera(IObjectWrapper update) {
    main.post(() -> move((CameraUpdates.Change) ObjectWrapper.unwrap(update)));
  }

  public void animateCameraWithCallback(IObjectWrapper update, zzd callback) {
    main.post(() -> {
      move((CameraUpdates.Change) ObjectWrapper.unwrap(update));
      finished(callback);
    });
  }

  public void animateCameraWithDurationAndCallback(IObjectWrapper update, int duration, zzd callback) {
    // The duration is ignored: the camera jumps on the next main-looper turn instead of animating
    // over that time.
    animateCameraWithCallback(update, callback);
  }

  private void move(CameraUpdates.Change change) {
    try {
      if (cameraMoveStartedListener != null) {
        cameraMoveStartedListener.zzb(REASON_DEVELOPER_ANIMATION);
      }
      change.applyTo(this);
      render();
      if (cameraIdleListener != null) {
        cameraIdleListener.zzb();
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** CancelableCallback.onFinish */
  private static void finished(zzd callback) {
    try {
      if (callback != null) {
        callback.zzb();
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  float getZoom() {
    return zoom;
  }

  LatLng getTarget() {
    return target;
  }

  int getWidth() {
    return view != null ? view.getWidth() : 0;
  }

  int getHeight() {
    return view != null ? view.getHeight() : 0;
  }

  void setCamera(LatLng target, float zoom) {
    this.target = target;
    this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }

  /** Centres the bounds, at the zoom that shows them whole in the map less its padding and the given padding. */
  void fit(LatLngBounds bounds, int width, int height, int padding) {
    double west = worldX(bounds.southwest.longitude, 0);
    double east = worldX(bounds.northeast.longitude, 0);
    double north = worldY(bounds.northeast.latitude, 0);
    double south = worldY(bounds.southwest.latitude, 0);
    double freeWidth = width - paddingLeft - paddingRight - 2.0 * padding;
    double freeHeight = height - paddingTop - paddingBottom - 2.0 * padding;
    float fitted = zoom;
    if (freeWidth > 0 && freeHeight > 0) {
      double scale = Math.min(freeWidth / Math.max(east - west, 1e-9), freeHeight / Math.max(south - north, 1e-9));
      fitted = (float) (Math.log(scale) / Math.log(2));
    }
    setCamera(fromWorld((west + east) / 2, (north + south) / 2, 0), fitted);
  }

  public void setPadding(int left, int top, int right, int bottom) {
    paddingLeft = left;
    paddingTop = top;
    paddingRight = right;
    paddingBottom = bottom;
    render();
  }

  // ---- projection (IProjectionDelegate)

  public IProjectionDelegate getProjection() {
    return StandIns.delegate(IProjectionDelegate.class, this);
  }

  private double worldSize(float zoom) {
    return 256 * density * Math.pow(2, zoom);
  }

  private double worldX(double longitude, float zoom) {
    return (longitude + 180) / 360 * worldSize(zoom);
  }

  private double worldY(double latitude, float zoom) {
    double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
    return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
  }

  private LatLng fromWorld(double x, double y, float zoom) {
    double size = worldSize(zoom);
    double latitude = 90 - Math.toDegrees(2 * Math.atan(Math.exp((y / size - 0.5) * 2 * Math.PI)));
    return new LatLng(latitude, x / size * 360 - 180);
  }

  private double centerX() {
    return paddingLeft + (getWidth() - paddingLeft - paddingRight) / 2.0;
  }

  private double centerY() {
    return paddingTop + (getHeight() - paddingTop - paddingBottom) / 2.0;
  }

  private Point screenPoint(LatLng position) {
    return new Point((int) Math.round(worldX(position.longitude, zoom) - worldX(target.longitude, zoom) + centerX()),
        (int) Math.round(worldY(position.latitude, zoom) - worldY(target.latitude, zoom) + centerY()));
  }

  private LatLng position(float x, float y) {
    return fromWorld(worldX(target.longitude, zoom) + x - centerX(), worldY(target.latitude, zoom) + y - centerY(), zoom);
  }

  public IObjectWrapper toScreenLocation(LatLng position) {
    return ObjectWrapper.wrap(screenPoint(position));
  }

  public LatLng fromScreenLocation(IObjectWrapper point) {
    Point screen = (Point) ObjectWrapper.unwrap(point);
    return position(screen.x, screen.y);
  }

  public VisibleRegion getVisibleRegion() {
    LatLng nearLeft = position(0, getHeight());
    LatLng nearRight = position(getWidth(), getHeight());
    LatLng farLeft = position(0, 0);
    LatLng farRight = position(getWidth(), 0);
    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
        new LatLngBounds.Builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build());
  }

  // ---- settings (IUiSettingsDelegate) and my location

  public IUiSettingsDelegate getUiSettings() {
    return StandIns.delegate(IUiSettingsDelegate.class, this);
  }

  public void setAllGesturesEnabled(boolean enabled) {
    // One flag answers both the scroll and zoom queries; the per-gesture setters aren't answered
    // here, so only this one changes them.
    gesturesEnabled = enabled;
  }

  public boolean isScrollGesturesEnabled() {
    return gesturesEnabled;
  }

  public boolean isZoomGesturesEnabled() {
    return gesturesEnabled;
  }

  public void setMyLocationEnabled(boolean enabled) {
    // Only recorded: no location dot is drawn and no location is sought.
    myLocationEnabled = enabled;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  // ---- listeners

  public void setOnMapClickListener(zzan listener) {
    mapClickListener = listener;
  }

  public void setOnMarkerClickListener(zzav listener) {
    markerClickListener = listener;
  }

  public void setOnCameraIdleListener(zzp listener) {
    cameraIdleListener = listener;
  }

  public void setOnCameraMoveStartedListener(zzv listener) {
    cameraMoveStartedListener = listener;
  }

  private void tapMap() {
    try {
      if (mapClickListener != null) {
        // The point is the last touch-down, or the view's centre when no touch came, as with a
        // performClick.
        mapClickListener.zzb(position(touchX >= 0 ? touchX : getWidth() / 2f, touchY >= 0 ? touchY : getHeight() / 2f));
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A tap on a marker: the app's listener, or else the marker's info window and the camera on it. */
  private void tapMarker(StandInMarker marker) {
    try {
      if (markerClickListener == null || !markerClickListener.zzb(marker)) {
        marker.zzD();
        // The camera is set straight onto the marker, with no animation and no call to the
        // move-started or idle listeners.
        setCamera(marker.zzj(), zoom);
        render();
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- markers

  public zzah addMarker(MarkerOptions options) {
    StandInMarker marker = new StandInMarker(this, options);
    markers.add(marker);
    if (view != null) {
      addMarkerView(marker);
    }
    render();
    return marker;
  }

  private void addMarkerView(StandInMarker marker) {
    View markerView = new View(view.getContext());
    markerView.setOnClickListener(v -> tapMarker(marker));
    marker.setView(markerView);
    view.addView(markerView);
  }

  void remove(StandInMarker marker) {
    markers.remove(marker);
    if (view != null && marker.getView() != null) {
      view.removeView(marker.getView());
    }
  }

  public void clear() {
    for (StandInMarker marker : new ArrayList<>(markers)) {
      remove(marker);
    }
  }

  /** Places each marker's view at its position, in its icon, visibility, alpha, order and title. */
  void render() {
    if (view == null) {
      return;
    }
    // Each marker is a 24 dp square whose bottom centre sits on its position; rotation, flatness
    // and any anchor are not applied.
    int size = Math.round(MARKER_DP * density);
    for (StandInMarker marker : markers) {
      View markerView = marker.getView();
      Point point = screenPoint(marker.zzj());
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markerView.getLayoutParams();
      if (params.width != size || params.leftMargin != point.x - size / 2 || params.topMargin != point.y - size) {
        params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = point.x - size / 2;
        params.topMargin = point.y - size;
        markerView.setLayoutParams(params);
      }
      markerView.setBackground(marker.getIcon());
      markerView.setVisibility(marker.zzI() ? View.VISIBLE : View.GONE);
      markerView.setAlpha(marker.zzd());
      markerView.setZ(marker.zzf());
      markerView.setContentDescription(marker.zzm());
    }
  }
}

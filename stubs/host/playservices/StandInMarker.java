/*
 * Part of the maps-module stand-in (see CreatorImpl): a marker of the stand-in map, behind the
 * library's Marker. Each method is named as the library's marker delegate names it; the comment
 * says which Marker method it answers. A change is drawn at once.
 */
package stubs.playservices;

import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInMarker implements zzah {
  private static final AtomicInteger IDS = new AtomicInteger();

  private final StandInMap map;
  private final String id = "m" + IDS.getAndIncrement();
  private LatLng position;
  private String title;
  private String snippet;
  private Drawable icon;
  private float alpha;
  private float rotation;
  private float zIndex;
  private boolean visible;
  private boolean draggable;
  private boolean flat;
  private boolean infoWindowShown;
  private IObjectWrapper tag;
  private View view;

  StandInMarker(StandInMap map, MarkerOptions options) {
    this.map = map;
    position = options.getPosition();
    title = options.getTitle();
    snippet = options.getSnippet();
    icon = options.getIcon() != null ? (Drawable) ObjectWrapper.unwrap(options.getIcon().zza())
        : MarkerIcons.dot(BitmapDescriptorFactory.HUE_RED);
    alpha = options.getAlpha();
    rotation = options.getRotation();
    zIndex = options.getZIndex();
    visible = options.isVisible();
    draggable = options.isDraggable();
    flat = options.isFlat();
  }

  Drawable getIcon() {
    return icon;
  }

  View getView() {
    return view;
  }

  void setView(View view) {
    this.view = view;
  }

  /** getAlpha */
  @Override
  public float zzd() {
    return alpha;
  }

  /** getRotation */
  @Override
  public float zze() {
    return rotation;
  }

  /** getZIndex */
  @Override
  public float zzf() {
    return zIndex;
  }

  /** hashCode */
  @Override
  public int zzg() {
    return System.identityHashCode(this);
  }

  /** (unused by Marker) */
  @Override
  public IObjectWrapper zzh() {
    return null;
  }

  /** getTag */
  @Override
  public IObjectWrapper zzi() {
    return tag;
  }

  /** getPosition */
  @Override
  public LatLng zzj() {
    return position;
  }

  /** getId */
  @Override
  public String zzk() {
    return id;
  }

  /** getSnippet */
  @Override
  public String zzl() {
    return snippet;
  }

  /** getTitle */
  @Override
  public String zzm() {
    return title;
  }

  /** hideInfoWindow */
  @Override
  public void zzn() {
    infoWindowShown = false;
  }

  /** remove */
  @Override
  public void zzo() {
    map.remove(this);
  }

  /** setAlpha */
  @Override
  public void zzp(float alpha) {
    this.alpha = alpha;
    map.render();
  }

  /** setAnchor */
  @Override
  public void zzq(float u, float v) {
  }

  /** setDraggable */
  @Override
  public void zzr(boolean draggable) {
    this.draggable = draggable;
  }

  /** setFlat */
  @Override
  public void zzs(boolean flat) {
    this.flat = flat;
  }

  /** setIcon */
  @Override
  public void zzt(IObjectWrapper icon) {
    this.icon = (Drawable) ObjectWrapper.unwrap(icon);
    map.render();
  }

  /** (unused by Marker) */
  @Override
  public void zzu(IObjectWrapper value) {
  }

  /** setInfoWindowAnchor */
  @Override
  public void zzv(float u, float v) {
  }

  /** setPosition */
  @Override
  public void zzw(LatLng position) {
    this.position = position;
    map.render();
  }

  /** setRotation */
  @Override
  public void zzx(float rotation) {
    // Stored only: the drawn view isn't turned, and nothing redraws.
    this.rotation = rotation;
  }

  /** setSnippet */
  @Override
  public void zzy(String snippet) {
    // The snippet is stored but never drawn.
    this.snippet = snippet;
  }

  /** setTag */
  @Override
  public void zzz(IObjectWrapper tag) {
    this.tag = tag;
  }

  /** setTitle */
  @Override
  public void zzA(String title) {
    this.title = title;
    map.render();
  }

  /** setVisible */
  @Override
  public void zzB(boolean visible) {
    this.visible = visible;
    map.render();
  }

  /** setZIndex */
  @Override
  public void zzC(float zIndex) {
    this.zIndex = zIndex;
    map.render();
  }

  /** showInfoWindow */
  @Override
  public void zzD() {
    // Only sets the flag; no info window is drawn.
    infoWindowShown = true;
  }

  /** equals */
  @Override
  public boolean zzE(zzah other) {
    return other == this;
  }

  /** isDraggable */
  @Override
  public boolean zzF() {
    return draggable;
  }

  /** isFlat */
  @Override
  public boolean zzG() {
    return flat;
  }

  /** isInfoWindowShown */
  @Override
  public boolean zzH() {
    return infoWindowShown;
  }

  /** isVisible */
  @Override
  public boolean zzI() {
    return visible;
  }

  @Override
  public IBinder asBinder() {
    return null;
  }
}

/*
 * Part of the maps-module stand-in (see CreatorImpl): BitmapDescriptorFactory's delegate. A marker
 * icon is a drawable: a dot in the hue of a default marker, or the given bitmap or resource.
 */
package stubs.playservices;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.PinConfig;

public final class MarkerIcons implements com.google.android.gms.internal.maps.zzi {
  private final Resources resources;

  public MarkerIcons(Resources resources) {
    this.resources = resources;
  }

  static Drawable dot(float hue) {
    // A plain coloured circle, not the library's pin image.
    GradientDrawable dot = new GradientDrawable();
    dot.setShape(GradientDrawable.OVAL);
    dot.setColor(Color.HSVToColor(new float[] {hue, 1f, 1f}));
    return dot;
  }

  /** defaultMarker() */
  @Override
  public IObjectWrapper zzd() {
    return zze(BitmapDescriptorFactory.HUE_RED);
  }

  /** defaultMarker(hue) */
  @Override
  public IObjectWrapper zze(float hue) {
    return ObjectWrapper.wrap(dot(hue));
  }

  /** fromAsset(name) */
  @Override
  public IObjectWrapper zzf(String name) {
    // Ignores the name and returns the red dot, where the library loads that asset; fromFile,
    // fromPath and fromPinConfig do the same.
    return zzd();
  }

  /** fromBitmap(bitmap) */
  @Override
  public IObjectWrapper zzg(Bitmap bitmap) {
    return ObjectWrapper.wrap(new BitmapDrawable(resources, bitmap));
  }

  /** fromFile(name) */
  @Override
  public IObjectWrapper zzh(String name) {
    return zzd();
  }

  /** fromPath(path) */
  @Override
  public IObjectWrapper zzi(String path) {
    return zzd();
  }

  /** fromPinConfig(config) */
  @Override
  public IObjectWrapper zzj(PinConfig config) {
    return zzd();
  }

  /** fromResource(id) */
  @Override
  public IObjectWrapper zzk(int id) {
    return ObjectWrapper.wrap(resources.getDrawable(id, null));
  }

  @Override
  public IBinder asBinder() {
    return null;
  }
}

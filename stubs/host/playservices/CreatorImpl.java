/*
 * Stand-in for the maps module of Google Play services (the part of the Play services app that
 * draws Google Maps), which can't run here: play-services-maps loads this class by name from the
 * Play services package (see PlayServices) and gets from it the map fragment, camera updates and
 * marker icons. The map it draws is StandInMap: markers as views placed by a Mercator projection.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import stubs.playservices.CameraUpdates;
import stubs.playservices.MapFragmentDelegate;
import stubs.playservices.MarkerIcons;
import stubs.playservices.StandIns;

public final class CreatorImpl extends Binder implements zzf {
  private Resources resources;

  /** The library takes this binder as the creator itself, in the same process. */
  @Override
  public IInterface queryLocalInterface(String descriptor) {
    return this;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /** The renderer: the legacy one (the latest one, 2, would be set up through zzm). */
  @Override
  public int zzd() {
    return 1;
  }

  /** CameraUpdateFactory's delegate. */
  @Override
  public ICameraUpdateFactoryDelegate zze() {
    return StandIns.delegate(ICameraUpdateFactoryDelegate.class, new CameraUpdates());
  }

  /** A SupportMapFragment's delegate, for the activity. */
  @Override
  public IMapFragmentDelegate zzf(IObjectWrapper activity) {
    return StandIns.delegate(IMapFragmentDelegate.class,
        new MapFragmentDelegate((Context) ObjectWrapper.unwrap(activity)));
  }

  /** A MapView's delegate: the app uses map fragments only. */
  @Override
  public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
    throw new UnsupportedOperationException("The stand-in draws map fragments only");
  }

  @Override
  public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
    throw new UnsupportedOperationException("The stand-in has no street view");
  }

  @Override
  public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
    throw new UnsupportedOperationException("The stand-in has no street view");
  }

  /** BitmapDescriptorFactory's delegate. */
  @Override
  public com.google.android.gms.internal.maps.zzi zzj() {
    return new MarkerIcons(resources);
  }

  /** Initialisation with the app's resources and the library's version. */
  @Override
  public void zzk(IObjectWrapper resources, int version) {
    this.resources = (Resources) ObjectWrapper.unwrap(resources);
  }

  /** Initialisation with the app's context and the library's version. */
  @Override
  public void zzl(IObjectWrapper context, int version) {
    resources = ((Context) ObjectWrapper.unwrap(context)).getResources();
  }

  /** The latest renderer's set-up, which the legacy renderer has no need of. */
  @Override
  public void zzm(IObjectWrapper context) {
  }
}

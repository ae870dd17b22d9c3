/*
 * Part of the maps-module stand-in (see CreatorImpl): a SupportMapFragment's delegate. Its view is
 * the stand-in map, handed to the fragment's map callbacks once it exists.
 */
package stubs.playservices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzat;
import java.util.ArrayList;
import java.util.List;

public final class MapFragmentDelegate {
  private final StandInMap map;
  private final IGoogleMapDelegate delegate;
  private final List<zzat> callbacks = new ArrayList<>();
  private boolean ready;

  public MapFragmentDelegate(Context context) {
    map = new StandInMap(context);
    delegate = StandIns.delegate(IGoogleMapDelegate.class, map);
  }

  public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
    IObjectWrapper view = ObjectWrapper.wrap(map.createView(((LayoutInflater) ObjectWrapper.unwrap(inflater)).getContext()));
    ready = true;
    new Handler(Looper.getMainLooper()).post(this::deliver);
    return view;
  }

  public boolean isReady() {
    return ready;
  }

  public IGoogleMapDelegate getMap() {
    return delegate;
  }

  /** The map reaches the callback on the main thread once its view exists, as a drawn map does. */
  public void getMapAsync(zzat callback) {
    callbacks.add(callback);
    if (ready) {
      new Handler(Looper.getMainLooper()).post(this::deliver);
    }
  }

  /** A map whose view is gone reaches no callback. */
  public void onDestroyView() {
    ready = false;
    callbacks.clear();
  }

  private void deliver() {
    List<zzat> waiting = new ArrayList<>(callbacks);
    callbacks.clear();
    for (zzat callback : waiting) {
      try {
        callback.zzb(delegate);
      } catch (RemoteException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}

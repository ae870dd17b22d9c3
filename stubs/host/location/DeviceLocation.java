/*
 * Stand-in for the device's location (the fused location provider of Google Play services), which
 * can't run here: robolectric.properties names it as the shadow of play-services-location's
 * LocationServices, so the location client the app gets is this one. It keeps the callbacks the app
 * registers and hands them each location a test moves the device to, on their loopers.
 */
package stubs.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(LocationServices.class)
public final class DeviceLocation {
  private static final Map<LocationCallback, Looper> CALLBACKS = new ConcurrentHashMap<>();

  /** The client: location updates to a callback on a looper, and their removal. */
  private static final FusedLocationProviderClient CLIENT = (FusedLocationProviderClient) Proxy.newProxyInstance(
      DeviceLocation.class.getClassLoader(), new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
        if (method.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback) {
          CALLBACKS.put((LocationCallback) args[1], (Looper) args[2]);
        } else if (method.getName().equals("removeLocationUpdates") && args[0] instanceof LocationCallback) {
          CALLBACKS.remove(args[0]);
        } else {
          throw new UnsupportedOperationException(method.toString());
        }
        return Tasks.forResult(null);
      });

  @Implementation
  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return CLIENT;
  }

  /** Whether the app receives the device's location. */
  public static boolean isTracked() {
    return !CALLBACKS.isEmpty();
  }

  /** The device is now at this place: each registered callback gets the location. */
  public static void moveTo(double latitude, double longitude) {
    Location location = new Location("fused");
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    CALLBACKS.forEach((callback, looper) ->
        new Handler(looper).post(() -> callback.onLocationResult(LocationResult.create(List.of(location)))));
  }

  @Resetter
  public static void reset() {
    CALLBACKS.clear();
  }
}

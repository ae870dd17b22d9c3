/*
 * Static provider helpers that the factories in this package delegate to. Most of them build one
 * platform or Play services object from a Context; asLocationListener instead exposes the tracking
 * service under its listener type.
 */
package app.di2;

import android.app.TaskStackBuilder;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.zennetec.mobilesky.location.GeolocationTrackingService;
import com.zennetec.mobilesky.location.LocationTracker;
import com.zennetec.support.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

abstract class ModuleUtils {

    static FusedLocationProviderClient provideLocationClient(Context context) {
        // The client is built from the application context, whatever kind of Context the caller
        // passes.
        return LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
    }

    static NotificationCompat.Builder provideNotificationBuilder(Context context) {
        // The builder's channel id is read from the default_notification_channel_id string
        // resource of the given context.
        return new NotificationCompat.Builder(
                context, context.getString(R.string.default_notification_channel_id));
    }

    static TaskStackBuilder provideTaskStackBuilder(Context context) {
        return TaskStackBuilder.create(context);
    }

    static LocationTracker.Listener asLocationListener(GeolocationTrackingService service) {
        // Returns the same service object, only typed as LocationTracker.Listener; no wrapper is
        // created.
        return service;
    }
}

/*
 * Removes every notification the app has shown, through a compat manager built from the injected
 * context on each call.
 */
package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Inject;

/** Clears the app's notifications from the tray. */
public class NotificationHelper {
    private final Context context;

    @Inject
    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void cancelAll() {
        NotificationManagerCompat.from(context).cancelAll();
    }
}

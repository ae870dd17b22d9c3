package offlinecontrol;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.zennetec.mobilesky.push.OfflineBackgroundSyncService;

import logging.Logger;

/** Starts and stops the background download of the offline data. */
public class OfflineController {
    private final Context context;

    public OfflineController(Context context) {
        this.context = context;
    }

    /**
     * A sync the user asked for is forced, so it runs even when the cache looks current.
     */
    public void startUserInitiatedBackgroundSync() {
        OfflineBackgroundSyncService.Companion.setResumeSync(false);
        OfflineBackgroundSyncService.Companion.setForceSync(true);
        ContextCompat.startForegroundService(context, new Intent(context, OfflineBackgroundSyncService.class));
    }

    /**
     * Stopping the service cancels its sync.
     */
    public void cancelSync(boolean userInitiated) {
        Logger.info("Cancelling offline sync, user initiated: %b", userInitiated);
        context.stopService(new Intent(context, OfflineBackgroundSyncService.class));
    }
}

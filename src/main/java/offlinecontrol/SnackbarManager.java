package offlinecontrol;

import offlinealerts.DownloadingAlert;
import offlinealerts.OfflineAlert;

/**
 * Decides whether an offline download alert may be shown: none while alerts are paused, and none
 * once the last alert of a download has been dismissed, until a new download starts.
 */
public class SnackbarManager {
    private boolean alertsPaused;
    private boolean alertFinished;

    public boolean shouldShow(OfflineAlert alert) {
        if (alert instanceof DownloadingAlert) {
            alertFinished = false;
        }
        return !alertsPaused && !alertFinished;
    }

    public void setAlertsPaused(boolean paused) {
        alertsPaused = paused;
    }

    public void setAlertFinished(boolean finished) {
        alertFinished = finished;
    }
}

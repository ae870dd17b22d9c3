package maploading;

import android.os.SystemClock;

import logging.Logger;

/** Times the download of a custom map from the CDN and logs how long it took. */
public class PerformanceTracker {
    private long downloadStart = -1;

    public void mapDownloadFromCDNStarted() {
        downloadStart = SystemClock.elapsedRealtime();
    }

    /**
     * Does nothing unless a download was started; each start is timed once.
     */
    public void mapDownloadFromCDNFinished() {
        if (downloadStart < 0) {
            return;
        }
        Logger.info("Custom map downloaded from CDN in %d ms", SystemClock.elapsedRealtime() - downloadStart);
        downloadStart = -1;
    }
}

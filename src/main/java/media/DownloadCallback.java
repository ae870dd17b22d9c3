package media;

/** Told when a media download has finished or failed. */
public interface DownloadCallback {
    void onSuccess();

    void onError(Throwable throwable);
}

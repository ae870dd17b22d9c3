package download;

/** Progress and outcome of a download. */
public interface DownloadCallback<T> {
    void onProgress(int percentProgress);

    void onError(Exception e);

    void onSuccess(T result);
}

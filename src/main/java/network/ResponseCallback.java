package network;

/** Progress and outcome of a REST call that delivers a result, such as a file download. */
public interface ResponseCallback<T> {
    void onProgress(int progress);

    void onSuccess(T result);

    void onError(Exception cause);
}

package network;

/** Told how a REST request goes: its progress, then its result or its error. */
public interface ResponseCallback<T> {
    void onProgress(int progress);

    void onSuccess(T result);

    void onError(Exception error);
}

package upload;

/** Told how an attachment upload goes: its progress, and the end with success or an error. */
public interface UploadCallback {
    void onProgress(int percentProgress);

    /** The file at the path is uploaded; the response is the instance's answer. */
    void onSuccess(String filePath, String response);

    void onError(String filePath, String errorMessage, Exception error);
}

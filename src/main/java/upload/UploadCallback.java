package upload;

/** Told how an attachment upload goes: its progress, and the end with success or an error. */
public interface UploadCallback {
    void onProgress(int percentProgress);

    void onSuccess(String filePath, String absoluteFilePath);

    void onError(String filePath, String errorMessage, Exception error);
}

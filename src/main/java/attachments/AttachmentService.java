package attachments;

import android.os.Handler;
import android.os.Looper;

import com.zennetec.sdk.rest.models.general.UrlModel;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import upload.UploadCallback;

/**
 * Uploads one attachment at a time to the instance as a multipart form; callbacks come on the main
 * thread (the view models set their state there). A success hands over the instance's answer.
 */
public class AttachmentService {
    private final OkHttpClient client;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Call call;

    @Inject
    public AttachmentService(OkHttpClient client) {
        this.client = client;
    }

    /** Sends the file under the given display name, with the parent record id when there is one. */
    public synchronized void upload(String path, String name, UrlModel url, UploadCallback callback, String parentId) {
        File file = new File(path);
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(file, MediaType.parse("application/octet-stream")));
        if (parentId != null) {
            body.addFormDataPart("parent_id", parentId);
        }
        callback.onProgress(0);
        call = client.newCall(new Request.Builder().url(url.getFullUrl()).post(body.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainThread.post(() -> callback.onError(path, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    String answer = r.body() != null ? r.body().string() : "";
                    if (!r.isSuccessful()) {
                        IOException e = new IOException("Upload failed: HTTP " + r.code());
                        mainThread.post(() -> callback.onError(path, answer.isEmpty() ? e.getMessage() : answer, e));
                        return;
                    }
                    mainThread.post(() -> {
                        callback.onProgress(100);
                        callback.onSuccess(path, answer);
                    });
                } catch (IOException e) {
                    mainThread.post(() -> callback.onError(path, e.getMessage(), e));
                }
            }
        });
    }

    /** Stops the upload in progress, if any. */
    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** Forgets the finished upload. */
    public synchronized void reset() {
        call = null;
    }
}

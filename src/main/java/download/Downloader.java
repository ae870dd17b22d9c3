/*
 * Fetches a URL with OkHttp and streams the body into a file in the attachments directory. It
 * reports percent progress, then either the file name and MIME type or an error. The request is
 * enqueued, so every callback runs on an OkHttp worker thread rather than the main thread.
 */
package download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.inject.Inject;
import javax.inject.Named;

import files.FileEvent;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into a named file of its directory, reporting progress; callbacks come on the network thread. */
public class Downloader {
    /** The downloaded file: its name in the directory and its MIME type. */
    public static class DownloadResult extends FileEvent.FileReady {
        public DownloadResult(String fileName, String mimeType) {
            super(fileName, mimeType);
        }
    }

    private final OkHttpClient client;
    private final File directory;

    @Inject
    public Downloader(OkHttpClient client, @Named("attachmentsDir") File directory) {
        this.client = client;
        this.directory = directory;
    }

    public void download(String url, String fileName, DownloadCallback<DownloadResult> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response in try-with-resources releases it on every path, including
                // when the IOException below is thrown.
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        // Turning an HTTP error or a missing body into an IOException routes it
                        // through the same onError call as a stream failure.
                        throw new IOException("Download failed: HTTP " + r.code());
                    }
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is reported.
                    long total = body.contentLength();
                    File target = new File(directory, fileName);
                    // Opening the target with default options creates the file, or truncates an
                    // existing file of the same name.
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(target.toPath())) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Multiplying in long before dividing avoids overflow; for
                                // example, 1000 of 4000 bytes gives 1000 * 100 / 4000 = 25.
                                // Consecutive buffers can report the same percent.
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // Only the type and subtype are kept, so "text/plain; charset=utf-8" becomes
                    // "text/plain". With no Content-Type header, the MIME type is null.
                    String mimeType = body.contentType() != null
                            ? body.contentType().type() + "/" + body.contentType().subtype()
                            : null;
                    callback.onSuccess(new DownloadResult(fileName, mimeType));
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}

package media;

import com.zennetec.sdk.rest.models.general.UrlModel;

/** Downloads a media file of a cell into the file vault under the given name. */
public interface MediaDownloader {
    void download(UrlModel url, String fileName, DownloadCallback callback);
}

/*
 * Holds the upload and download state behind an attachment screen. An upload goes through
 * attachmentService.upload with the shared uploadCallback. On success the uploaded file is secured
 * in the vault, then its path is posted to uploadedPath, onUploadFinished runs and the service is
 * reset. A download fetches a URL into a timestamped cache file, secures it in the vault, deletes
 * the cache copy and posts the result. Both flows report through the single progress value, but
 * upload errors go to errorMessages and download errors go to downloadErrors. The collaborator
 * fields are assigned from outside after construction and must be set before any transfer starts.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.utils.FileUtils;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.storage.StorageMode;
import com.zennetec.storage.FileVault;
import com.zennetec.support.R;

import app.document.ui.ActionHandlerRegistry;

import download.DownloadCallback;
import download.Downloader;

import attachments.AttachmentService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import logging.Logger;

import concurrency.IoScheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.livedata.ObservableState;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import upload.UploadCallback;

public class AttachmentViewModel extends AndroidViewModel {
    public ActionHandlerRegistry actionHandlerRegistry;
    /**
     * Attachment service facade
     **/
    public AttachmentService attachmentService;
    /**
     * Package-private so the injector in the same package can assign these after construction;
     * secureAttachment dereferences vault and offlineModeManager without a null check.
     */
    FileVault vault;
    Downloader downloader;
    File cacheDir;
    OfflineModeManager offlineModeManager;
    private ObservableState<String> uploadedPath = new ObservableState<>();
    private ObservableState<String> displayNameLive = new ObservableState<>();
    private ObservableState<Downloader.DownloadResult> downloadResult = new ObservableState<>();
    /**
     * Percent progress shared by uploads and downloads. The upload path writes it with setValue,
     * so that path must run on the main thread; download callbacks use postValue instead.
     */
    private MutableLiveData<Integer> progress = new MutableLiveData<>();
    private ObservableState<String> errorMessages = new ObservableState<>();
    private ObservableState<String> downloadErrors = new ObservableState<>();
    /**
     * Absolute path of file we sent to the attachment service, if any
     **/
    private String pendingPath;
    /**
     * Passed to attachmentService.upload on every transfer; stays null until setParentId is
     * called.
     */
    private String parentId;
    /**
     * One-shot URL that the next startTransfer uses in place of its argument and then clears.
     */
    private UrlModel urlOverride;
    /**
     * Latest vault-securing subscription. It is also added to disposables, so onCleared disposes
     * it as well.
     */
    private Disposable uploadDisposable;
    /**
     * Volatile so that a write made in a download callback is visible to isDownloading on another
     * thread.
     */
    private volatile boolean downloading;
    protected CompositeDisposable disposables = new CompositeDisposable();
    private UploadCallback uploadCallback = new UploadCallback() {

        // Declared to throw Throwable so it can be passed as the completion action of the
        // subscribe call in onSuccess.
        private void onAttachmentSecured(String absoluteFilePath) throws Throwable {
            publishSecuredPath(absoluteFilePath);
        }

        // The path is posted first, then the subclass hook runs, and the service is reset last so
        // it is ready for another upload.
        private void publishSecuredPath(String absoluteFilePath) {
            uploadedPath.postValue(absoluteFilePath);
            onUploadFinished();
            attachmentService.reset();
        }

        @Override
        public void onProgress(int percentProgress) {
            progress.setValue(percentProgress);
        }

        private void deleteTempFile(String filePath) {
            File tempFile = new File(filePath);
            tempFile.delete();
        }

        @Override
        public void onSuccess(String filePath, String absoluteFilePath) {
            // Cleared before securing starts, so hasNoPendingPath is already true while the vault
            // step is still running.
            pendingPath = null;
            // Secures filePath, not absoluteFilePath, on the IO scheduler and observes on the main
            // thread. If securing fails, only the error is posted and the service is reset;
            // uploadedPath is never set in that case.
            Disposable disposable = secureAttachment(filePath)
                    .subscribeOn(IoScheduler.instance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> onAttachmentSecured(absoluteFilePath), e -> {
                        errorMessages.postValue(e.toString());
                        attachmentService.reset();
                    });
            disposables.add(disposable);
            uploadDisposable = disposable;
        }

        @Override
        public void onError(String filePath, String errorMessage, Exception error) {
            Logger.warning(error, "File upload error");
            pendingPath = null;
            // The temporary upload file is removed before the error is published, so it is not
            // left behind in the cache.
            deleteTempFile(filePath);
            errorMessages.postValue(errorMessage);
            attachmentService.reset();
        }
    };

    public AttachmentViewModel(Application app) {
        super(app);
    }

    /**
     * Stores the file with StorageMode.Offline when the device is offline at this moment;
     * otherwise the vault's default mode is used.
     */
    private Completable secureAttachment(String absoluteFilePath) {
        Logger.debug("Securing attachment %s", absoluteFilePath);
        File file = new File(absoluteFilePath);
        if (offlineModeManager.isOfflineNow()) {
            return vault.secure(file, StorageMode.Offline.toString());
        }
        return vault.secure(file);
    }

    /**
     * True only when progress is exactly 100. A null value, meaning nothing has started, and 99
     * both give false.
     */
    public boolean isUploadComplete() {
        Integer value = getProgress().getValue();
        if (value == null) {
            return false;
        }
        return value == 100;
    }

    /**
     * Protected so subclasses can override it, for example to answer a pending chooser instead.
     */
    protected void clearPending() {
        pendingPath = null;
    }

    protected void startTransfer(String absoluteFilePath, String displayName, UrlModel url) {
        // A one-time URL override takes precedence over the given URL
        if (urlOverride != null) {
            url = urlOverride;
            urlOverride = null;
        }
        // Resets progress to 0 so isUploadComplete turns false for the new transfer. setValue here
        // ties this method to the main thread.
        progress.setValue(0);
        displayNameLive.setValue(displayName);
        attachmentService.upload(absoluteFilePath, displayName, url, uploadCallback, getParentId());
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUrlOverride(UrlModel url) {
        urlOverride = url;
    }

    /**
     * Sets the file path that is expected to be uploaded.
     */
    void setPendingPath(String path) {
        pendingPath = path;
    }

    /**
     * Writes the stream into cacheDir under displayName on the IO scheduler and emits the absolute
     * path of the saved file on the main thread.
     */
    Single<String> saveStreamToFile(String displayName, InputStream stream) {
        return FileUtils.saveStreamAsync(stream, displayName, cacheDir)
                .map(File::getAbsolutePath)
                .subscribeOn(IoScheduler.instance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    boolean hasNoPendingPath() {
        return getPendingPath() == null;
    }

    /**
     * Does nothing once progress has reached 100, so a finished upload cannot be cancelled.
     */
    public void cancelUpload() {
        if (!isUploadComplete()) {
            attachmentService.cancel();
        }
    }

    File getVaultFile(String filePath) throws FileNotFoundException {
        return vault.getFile(filePath);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every tracked subscription, including the upload and download vault steps that
        // are still running.
        disposables.dispose();
    }

    /**
     * Called after the secured path is posted and before the service is reset.
     */
    protected void onUploadFinished() {
        // Override if necessary
    }

    /**
     * Downloads an attachment from an external URL into a temporary file, which is then secured in
     * the vault under the same name (where showing the file looks for it).
     *
     * @param externalUrl the external URL
     */
    protected void downloadAttachment(String externalUrl) {
        // With no downloader, the localized unavailable message is posted to downloadErrors and
        // nothing is fetched.
        if (downloader == null) {
            downloadErrors.postValue(getApplication().getResources()
                    .getString(R.string.err_attachment_unavailable));
            Logger.error("Unable to download attachment, environment is likely null");
            return;
        }
        UrlModel urlModel = new UrlModel(externalUrl);
        // Only this file's name is handed to the downloader; onSuccess looks for the result under
        // cacheDir by result.fileName.
        File target = FileUtils.createTimestampedFile(cacheDir);
        downloading = true;
        downloader.download(urlModel.getFullUrl(), target.getName(),
                new DownloadCallback<Downloader.DownloadResult>() {

                    @Override
                    public void onProgress(int percentProgress) {
                        progress.postValue(percentProgress);
                    }

                    @Override
                    public void onError(Exception e) {
                        downloading = false;
                        downloadErrors.postValue(e.toString());
                    }

                    @Override
                    public void onSuccess(Downloader.DownloadResult result) {
                        // Cleared before vault securing begins, so isDownloading is already false
                        // while the file is being secured.
                        downloading = false;
                        File downloaded = new File(cacheDir, result.fileName);
                        // Runs on the IO scheduler with no observeOn, which is why results use
                        // postValue. The cache copy is deleted only after securing succeeds, so on
                        // failure it stays in cacheDir.
                        disposables.add(vault.secure(downloaded)
                                .subscribeOn(IoScheduler.instance())
                                .subscribe(() -> {
                                    downloaded.delete();
                                    downloadResult.postValue(result);
                                }, e -> downloadErrors.postValue(e.toString())));
                    }
                });
    }

    String getParentId() {
        return parentId;
    }

    ObservableState<Downloader.DownloadResult> getDownloadResult() {
        return downloadResult;
    }

    ObservableState<String> getErrorMessages() {
        return errorMessages;
    }

    public ActionHandlerRegistry getActionHandlerRegistry() {
        return actionHandlerRegistry;
    }

    /**
     * The errors of downloads, apart from those of uploads.
     */
    ObservableState<String> getErrorMessagesLive() {
        return downloadErrors;
    }

    public LiveData<Integer> getProgress() {
        return progress;
    }

    ObservableState<String> getUploadedPath() {
        return uploadedPath;
    }

    String getPendingPath() {
        return pendingPath;
    }

    ObservableState<String> getDisplayNameLive() {
        return displayNameLive;
    }

    boolean isDownloading() {
        return downloading;
    }

    Disposable getUploadDisposable() {
        return uploadDisposable;
    }
}

/*
 * Subclasses supply the view model and the upload URL model. In onViewCreated this base ties the
 * view model's LiveData streams to the progress dialog, the result banners and the file viewer. It
 * also registers itself as host of the view model's action handler registry, so the registry can
 * call back into showMessage, showError, onProgress and onDismiss. A picked file returns through
 * onActivityResult, which records the result fields and then either reuses the pending path or
 * copies the content into the vault; startUpload then validates it and asks the view model to
 * transfer it. Downloads run the other way: viewAttachment starts one and handleFileReady opens
 * the result with showFile.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.ui.core.activity.PdfViewActivity;
import com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity;
import com.zennetec.mobilesky.ui.documents.templates.activitystream.AttachmentOptionsFragment;
import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.FileUtils;
import com.zennetec.mobilesky.utils.IntentFactory;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.mobilesky.utils.SnackbarFactory;
import com.zennetec.sdk.rest.UploadAttachmentResponse;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.AttachmentActionModel;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.sdk.rest.models.general.UrlModel;
import com.zennetec.support.R;

import app.document.ui.ActionHandlerRegistry;

import logging.Logger;
import app.common.NetworkUtils;

import dagger.android.support.DaggerFragment;

import files.FileEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import common.SnackbarDisplayManager;

import io.reactivex.rxjava3.core.Single;

import progress.FileUploadFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import rf.ErrorLogger;

import upload.UploadHelper;

/**
 * Base class for attachment functionality (upload and download).
 *
 * Basic lifecycle:
 *
 * The concrete instance is responsible for resolving an upload url and then
 * calling startAttachmentAction() with a model containing the upload url and action ID.
 *
 * This class will ensure that the user is connected and will then show the
 * attachment options. Once a file is selected, it is validated and passed to the
 * {@link AttachmentViewModel} for upload.
 */
public abstract class BaseAttachmentFragment<T extends AttachmentViewModel> extends DaggerFragment
        implements AttachmentOptionsFragment.AttachmentOptionsListener, ActionHandlerRegistry.ActionHost {

    /**
     * Null until onViewCreated assigns it from getViewModel(), so the handlers below rely on the
     * view having been created.
     */
    private T viewModel;
    IntentFactory intentFactory;
    protected Application application;

    /**
     * Either set by a subclass or created in onViewCreated by ensureActionManager; showAlerts and
     * showMessagesIn use it.
     */
    protected ActionManager actionManager;

    /**
     * Taken from the activity in onViewCreated and used to resolve file names and open streams for
     * picked content.
     */
    private ContentResolver contentResolver;

    OfflineModeManager connectivity;

    SnackbarDisplayManager messageDisplayer;

    /**
     * Null when no dialog is tracked; showProgress creates or reuses it and dismissProgressDialog
     * resets it to null.
     */
    protected FileUploadFragment progressDialog;

    /**
     * Holds the file-reading subscriptions started by handleActivityResult; disposed in onDestroy,
     * after which RxJava disposes anything added immediately.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    UploadHelper uploadHelper;

    /**
     * startAttachmentAction calls this again, while the other methods use the copy cached in
     * viewModel.
     */
    public abstract T getViewModel();
    /**
     * Builds the upload target for the chosen file path; startUpload calls it once per upload.
     */
    protected abstract UrlModel createUrlModel(String fileName);
    /**
     * Subclass hooks run after the banner for a finished or failed upload is queued;
     * onUploadComplete receives the raw response string.
     */
    protected void onUploadComplete(String date) { }
    protected void onAlertHandled() { }

    /**
     * The last activity result is kept in fields because startUpload can run later, after the
     * picked file has been copied asynchronously, and still needs them for validation.
     */
    int requestCode;
    int resultCode;
    Intent resultData;

    /**
     * showProgress only tells DOWNLOAD apart from every other value.
     */
    public enum TransferType { UPLOAD, DOWNLOAD }

    /**
     * Opens a downloaded file: a PDF in the PDF viewer, an image or a video in the media preview,
     * any other file in another app through a FileProvider URI. If no app handles the type, the
     * local copy is deleted and the message names the extension when one exists.
     */
    @SuppressLint("StringFormatInvalid")
    private void showFile(String fileName, String mimeType) {
        // Without both a context and a root view there is nothing to launch from and no place to
        // anchor a snackbar, so nothing is shown.
        Context context = getContext();
        View contextView = getView();
        if (context == null || contextView == null) {
            logging.Logger.logWarning("Context or view is null when trying to show show a file");
            return;
        }

        File file;
        try {
            // A missing vault copy is logged, and the request ends without any message to the
            // user.
            file = viewModel.getVaultFile(fileName);
        } catch (FileNotFoundException e) {
            logging.Logger.logError(e);
            return;
        }
        // Checks run in order: the exact PDF type first, then the image and video prefixes; a null
        // type skips all three and falls through to the external viewer.
        if ("application/pdf".equals(mimeType)) {
            PdfViewActivity.launch(context, fileName, fileName, 0);
            return;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            // Images are passed as an absolute path, while videos below are passed as a file URI
            // string.
            PreviewMediaActivity.launchForPath(context, file.getAbsolutePath(),
                    PreviewMediaActivity.ContentType.IMAGE);
            return;
        }
        if (mimeType != null && mimeType.startsWith("video/")) {
            PreviewMediaActivity.launchForPath(context, Uri.fromFile(file).toString(),
                    PreviewMediaActivity.ContentType.VIDEO);
            return;
        }
        // Files for other apps go out through this provider authority rather than as a raw file
        // path.
        Uri uri = FileProvider.getUriForFile(context,
                "com.zennetec.support.fileprovider", file);

        Intent intent;
        try {
            intent = intentFactory.createViewFileIntent(mimeType, uri, context.getPackageManager());
        } catch (IntentFactory.MAMBlockedException ex) {
            // When the block exception is thrown, the data-leakage message is shown and nothing is
            // launched.
            SnackbarBuilder.ofTextIndefinite(context.getString(R.string.data_leakage_prevented))
                    .show(contextView);
            return;
        }

        if (intent != null) {
            context.startActivity(intent);
        } else {
            // With no handler the local copy is deleted. For report.xyz the message names xyz,
            // while a name without an extension gets the default text.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            file.delete();

            if (extension.isEmpty()) {
                SnackbarBuilder.ofTextIndefinite(
                        context.getString(R.string.err_no_app_for_file_default)).show(contextView);
            } else {
                SnackbarBuilder.ofTextIndefinite(
                        context.getString(R.string.err_no_app_for_file, extension)).show(contextView);
            }
        }
    }

    /**
     * An empty list gives an empty message, which falls back to the generic action error.
     * Otherwise actionManager builds the banner and flags it as an error if any alert has the
     * error type; for example, three alerts of which one is an error give hasError true.
     */
    private void showAlerts(List<AlertModel> alerts, boolean isDismissible) {
        boolean hasNoAlerts = alerts.size() == 0;
        String alertMessage = (hasNoAlerts) ? "" : ActionManager.buildAlertMessage(requireContext(), alerts);
        SnackbarBuilder snackbarBuilder;
        if (TextUtils.isEmpty(alertMessage)) {
            snackbarBuilder = SnackbarFactory.create(getString(R.string.err_making_action));
        } else {
            boolean hasError = alerts.stream().anyMatch(BaseAttachmentFragment::isErrorAlert);
            snackbarBuilder = actionManager.buildAlertBanner(alerts, alertMessage, hasError,
                    isDismissible);
        }

        showSnackbar(snackbarBuilder);
    }

    private static boolean isErrorAlert(AlertModel alertModel) {
        return alertModel.getType() == AlertModel.AlertType.error;
    }

    /**
     * Copies the picked content into the vault through the view model and emits the saved name for
     * startUpload. Each failure branch shows err_reading_file and returns an error Single, so the
     * subscriber in handleActivityResult only logs it.
     */
    private Single<String> readFileFromIntent(Intent data) {
        Uri selectedFile = data.getData();
        String fileName = FileUtils.getFileName(selectedFile, contentResolver);
        // The stream is opened only when there is both a URI and a resolvable display name.
        if (selectedFile == null || fileName == null) {
            showError(getResources().getString(R.string.err_reading_file));
            return Single.error(new FileNotFoundException());
        }
        try {
            InputStream is = contentResolver.openInputStream(selectedFile);
            return viewModel.saveStreamToFile(fileName, is)
                    .doOnError(e -> showErrorResource(R.string.err_reading_file));
        } catch (FileNotFoundException e){
            showError(getResources().getString(R.string.err_reading_file));
            return Single.error(e);
        } catch (SecurityException e) {
            showErrorResource(R.string.err_reading_file);
            return Single.error(e);
        }
    }

    /**
     * Decides whether to upload the pending path recorded earlier instead of reading the returned
     * intent. It answers no during a download, and yes when there is no data or no file name.
     * Otherwise it answers yes only when the URI string contains .fileprovider.
     */
    private boolean isInvalidResult(Intent data){
        if(viewModel.isDownloading())
            return false;
        if(data == null) {
            return true;
        }
        Uri uri = data.getData();
        String selectedFile = FileUtils.getFileName(uri, contentResolver);
        if(selectedFile == null) {
            return true;
        }

        if (uri != null) {
            String path = uri.toString();
            return (path.contains(".fileprovider"));
        }
        return false;
    }

    /**
     * Handles the alert response on both success and failed upload.
     * @param result The response from uploading the attachment.
     * @param isError True if the upload failed.
     */
    private void handleUploadResponse(String result, boolean isError) {
        // While offline, no banner is shown for the response.
        if(connectivity.isOfflineNow())
            return;

        // Failure path: any alerts in the parsed response are shown together with an extra error
        // alert that carries the response message. With no alerts, the response message is used,
        // or the default text when that message is empty. Unparsable JSON is logged and the
        // default is shown.
        if (isError || result == null) {
            String failedMessage = getString(R.string.err_file_upload_no_name);
            if (result != null) {
                try {
                    UploadAttachmentResponse uploadAttachmentResponse =
                            UploadAttachmentResponse.PARSER.parse(result);
                    List<AlertModel> alertModels = uploadAttachmentResponse.getAlerts();
                    if (alertModels.size() > 0) {
                        alertModels.add(new AlertModel(uploadAttachmentResponse.getMessage(),
                                (Redirection) null, AlertModel.AlertType.error));
                        showAlerts(alertModels, true);
                        return;
                    } else {
                        failedMessage = uploadAttachmentResponse.getMessage().isEmpty()
                                ? getString(R.string.err_file_upload_no_name) :
                                uploadAttachmentResponse.getMessage();
                    }
                } catch (JsonSyntaxException jse) {
                    Logger.logError(jse, "handleAlertMessages: Unable to parse attachment api " +
                            "response.");
                }
            }
            // show the response message or the default error
            showError(failedMessage);
        } else {
            // Success path: with a non-error status or no alerts, a plain success banner shows
            // when alerts are empty and the alert banner otherwise; an error status with alerts
            // shows the alert banner. For example, a null status and zero alerts give success, and
            // an error status with two alerts gives the alert banner.
            try {
                UploadAttachmentResponse uploadAttachmentResponse =
                        UploadAttachmentResponse.PARSER.parse(result);
                List<AlertModel> alertModels = uploadAttachmentResponse.getAlerts();
                if ((uploadAttachmentResponse.getStatus() != null && !uploadAttachmentResponse.getStatus().isError())
                        || alertModels.size() == 0) {
                    if (alertModels.isEmpty()) {
                        showSuccess(getString(R.string.success), null);
                    } else {
                        //alerts with the success message
                        showAlerts(alertModels, true);
                    }
                } else {
                    //alerts with the failed message
                    showAlerts(alertModels, true);
                }

            } catch (JsonSyntaxException jse) {
                Logger.logError(jse, "handleAlertMessages isError=false: Unable to parse " +
                        "attachment api response.");
                showError(getString(R.string.err_file_upload_no_name));
            }
        }
    }

    /**
     * Besides showing the message, this calls onDismiss, which clears the view model's pending
     * state.
     */
    private void showErrorResource(int errorStringId) {
        showError(getResources().getString(errorStringId));
        onDismiss();
    }

    private void showNoAppError() {
        // The Cabrillo web view fragment anchors this snackbar in the activity's
        // url_template_container, while other subclasses go through the shared message displayer.
        if (this instanceof CabrilloWebViewFragment) {
            SnackbarBuilder builder = SnackbarBuilder.ofResIdLong(R.string.err_no_app_for_action);
            builder.show(requireActivity().findViewById(R.id.url_template_container));
        } else {
            showSnackbar(SnackbarBuilder.ofResIdLong(R.string.err_no_app_for_action));
        }
    }

    private void startUpload(String fileName) {
        // uploadHelper.validate returns -1 when the result is acceptable, and otherwise a string
        // resource id that is shown as the error.
        String resultUri = viewModel.actionHandlerRegistry.resolveResultText(requestCode, resultData);
        int errorResId = uploadHelper.validate(resultCode, requestCode, resultUri, resultData, fileName);
        if (errorResId != -1) {
            showErrorResource(errorResId);
            return;
        }
        // The transfer gets the full path plus its last segment as the display name, so
        // /vault/a/photo.jpg gives photo.jpg.
        viewModel.startTransfer(fileName, new File(fileName).getName(), createUrlModel(fileName));
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog.
            progressDialog = null;
        }
    }

    private void ensureActionManager() {
        // Keeps an action manager a subclass has already set; otherwise it creates one keyed by
        // this fragment's tag.
        if (actionManager == null) {
            actionManager = new ActionManager(this, getTag());
        }
    }

    /**
     * Both upload outcomes close the dialog before reporting; the string is the raw server
     * response that handleUploadResponse parses.
     */
    private void handleUploadResult(String result) {
        dismissProgressDialog();
        handleUploadResponse(result, false);
        onUploadComplete(result);
    }

    private void handleUploadAlert(String result) {
        dismissProgressDialog();
        // Here the response always takes the failure branch, even when it parses cleanly.
        handleUploadResponse(result, true);
        onAlertHandled();
    }

    private void handleFileReady(FileEvent.FileReady fileReady) {
        dismissProgressDialog();
        // The vault file name and MIME type decide which viewer showFile opens.
        showFile(fileReady.fileName, fileReady.mimeType);
    }

    private void handleDownloadError(String v) {
        dismissProgressDialog();
        // The string from the view model is not shown; the user always sees the general download
        // error.
        showError(getString(R.string.general_download_error));
    }

    /**
     * The value from the display-name stream is passed on as a MIME type, so only an image or
     * video prefix changes the message.
     */
    private void onUploadStarted(String mimeType) {
        showProgress(TransferType.UPLOAD, mimeType);
    }

    private void updateProgress(Integer progress) {
        if (progressDialog != null && progressDialog.isAdded()) {
            // Progress below 100 keeps the dialog indeterminate: 40 gives true and 100 gives
            // false. A dialog that has not been added is left alone.
            progressDialog.setIndeterminate(progress < 100);
        }
    }

    private void openSettingsFromSnackbar(Snackbar snackbar) {
        openWirelessSettings();
        snackbar.dismiss();
    }

    private void cancelDownload() {
        viewModel.cancelUpload();
    }

    private void cancelUpload() {
        viewModel.cancelUpload();
    }

    private void attachToFileHandler() {
        // Registers this fragment as the registry's host so that picker and permission flows can
        // call back into it.
        viewModel.actionHandlerRegistry.attachHost(this);
    }

    @Override
    public void showMessage(String message) {
        // Registry callback: the message is stored as the pending path that handleActivityResult
        // falls back to.
        viewModel.setPendingPath(message);
    }

    void showError(String message) {
        // Empty text falls back to the generic action error, and long messages are cut at three
        // lines.
        SnackbarBuilder snackbarBuilder = SnackbarBuilder.ofTextShort(
                TextUtils.isEmpty(message) ? getString(R.string.err_making_action) : message)
                .setActionResId(R.string.dismiss, BaseTransientBottomBar::dismiss)
                .setInsetId(R.color.alert_action_text)
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text)
                .setMaxLines(3);
        showSnackbar(snackbarBuilder);
    }

    void showProgress(TransferType transferType, String mimeType) {
        String message = getString(R.string.downloading_file);
        // Download messages ignore the MIME type, while uploads choose image, video or file text
        // by prefix.
        if (transferType != TransferType.DOWNLOAD) {
            if(mimeType != null && mimeType.startsWith("image")) {
                message = getString(R.string.uploading_image);
            } else if (mimeType != null && mimeType.startsWith("video")) {
                message = getString(R.string.uploading_video);
            } else {
                message = getString(R.string.uploading_file);
            }
        }

        // A dialog that is not attached is replaced by a new one in the child fragment manager; an
        // attached one is updated in place and forced back to indeterminate.
        if (progressDialog == null || !progressDialog.isAdded()) {
            progressDialog = FileUploadFragment.newInstance(message, true);
            progressDialog.observeProgress(viewModel.getProgress());
            progressDialog.setOnCancel(() -> cancelUpload());
            progressDialog.show(getChildFragmentManager(), FileUploadFragment.TAG);

        } else {
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.observeProgress(viewModel.getProgress());
            progressDialog.setOnCancel(() -> cancelDownload());
        }
    }

    @Override
    public void onProgress(int actionId) {
        // Registry callback that starts the action with the given id.
        viewModel.actionHandlerRegistry.startAction(actionId);
    }

    protected void showSnackbar(SnackbarBuilder snackbarBuilder) {
        // Every banner in this class passes through here, so a subclass can redirect them all by
        // overriding this method.
        messageDisplayer.display(snackbarBuilder);
    }

    /**
     * The messages of this screen (banners such as the offline one, and those of its actions)
     * show in the given view while this view lasts.
     */
    protected void showMessagesIn(View container) {
        // When this is called after onViewCreated, actionManager has already been set by
        // ensureActionManager or by the subclass.
        messageDisplayer.attach(getViewLifecycleOwner(), actionManager, container);
    }

    void showSuccess(String message, SnackbarBuilder.SnackbarCallback callback){
        SnackbarBuilder snackbarBuilder = SnackbarBuilder.ofTextLong(
                TextUtils.isEmpty(message) ? getString(R.string.success) : message)
                .setBackgroundResource(R.drawable.shape_alert_success_background)
                .setTextColorRes(R.color.alert_success_text)
                .setAnchorId(R.color.alert_action_text);
        // A callback adds a View action; without one the banner has no action.
        if(callback != null)
            snackbarBuilder.setActionResId(R.string.action_view, callback);
        showSnackbar(snackbarBuilder);
    }

    @Override
    public WeakReference<Fragment> getFragmentRef() {
        // A new weak reference on each call lets the registry reach the fragment without keeping
        // it from being collected.
        return new WeakReference<>(this);
    }

    @Override
    public void showError(Integer errorResId) {
        // Registry callback that takes a string resource id instead of text.
        showError(getString(errorResId));
    }

    /**
     * Checks the connection and, if the user is not connected,
     * blocks them from continuing and presents them with a setting
     * snackbar. If they are connected, the attachment options are shown.
     *
     * @param action The attachment action model
     */
    protected void startAttachmentAction(AttachmentActionModel action) {
        Context context = requireContext();
        // In offline mode the action continues; the network banner appears only when offline mode
        // is off and the network feature check fails.
        if (!connectivity.isOfflineNow() && !NetworkUtils.isFeatureEnabled(context)) {
            showNetworkError();
            return;
        }

        // Store the actionId for later resolution
        getViewModel().setParentId(action.getActionId());
        // Set the Upload URL and show the attachment options
        getViewModel().setUrlOverride(new UrlModel(action.getAttachment().getUploadUrl()));
        getViewModel().actionHandlerRegistry.showAttachmentOptions(this);
    }

    /**
     * Downloads the attachment at the URL (of the instance when it has no host) into the vault and
     * shows it.
     */
    protected void viewAttachment(String url) {
        // The dialog opens before the request, so the download result or error handler has a
        // dialog to dismiss.
        showProgress(TransferType.DOWNLOAD, null);
        viewModel.downloadAttachment(url);
    }

    protected void showNetworkError() {
        // The Settings action opens wireless settings and then dismisses this banner.
        showSnackbar(SnackbarBuilder.ofResIdLong(R.string.err_no_network)
                .setActionResId(R.string.action_settings, snackbar -> openSettingsFromSnackbar(snackbar))
                .setInsetId(R.color.alert_action_text)
                .setBackgroundResource(R.drawable.shape_alert_warning_background)
                .setTextColorRes(R.color.alert_warning_text));
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Stores the result for startUpload, then either uploads the pending path or reads the
        // returned file asynchronously. Errors from the read are only logged, because
        // readFileFromIntent has already shown them.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = data;

        if (isInvalidResult(data)) {
            startUpload(viewModel.getPendingPath());
        } else if (data != null) {
            //file exists
            Disposable disposable = readFileFromIntent(data).subscribe(this::startUpload, ErrorLogger::logError);
            disposables.add(disposable);
        }
    }

    private void openWirelessSettings() {
        // create general settings intent
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        // resolveActivity first checks that some app handles the action; starting from the
        // application context then needs FLAG_ACTIVITY_NEW_TASK.
        if (intent.resolveActivity(application.getPackageManager()) != null) {
            // Settings is available on this device so launch it
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            // settings can't be opened: inform the user
            showNoAppError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes owned by the registry are handled. A cancelled pick clears the
        // pending state, and a null intent is replaced by an empty one, so handleActivityResult
        // always receives data.
        if(viewModel.actionHandlerRegistry.hasHandler(requestCode)) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Logger.logInfo("Attachment cancelled");
                onDismiss();
            } else {
                if (data == null) {
                    data = new Intent();
                }
                handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // dispose rather than clear, since the fragment is finished and no new reads should start.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dispose the upload subscription together with the view
        if(viewModel.getUploadDisposable() != null)
            viewModel.getUploadDisposable().dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Permission results are forwarded only for the registry's own request codes.
        if(viewModel.actionHandlerRegistry.hasHandler(requestCode)) {
            viewModel.actionHandlerRegistry.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel and contentResolver are set before any observer can fire. The observers are
        // bound to the view lifecycle and stop with the view, and registering as host comes last,
        // once the fragment can handle callbacks.
        viewModel = getViewModel();
        ensureActionManager();
        contentResolver = requireActivity().getContentResolver();
        viewModel.getUploadedPath().observe(getViewLifecycleOwner(), t -> handleUploadResult(t));
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), t -> handleUploadAlert(t));
        viewModel.getDownloadResult().observe(getViewLifecycleOwner(), t -> handleFileReady(t));
        viewModel.getErrorMessagesLive().observe(getViewLifecycleOwner(), t -> handleDownloadError(t));
        viewModel.getDisplayNameLive().observe(getViewLifecycleOwner(), t -> onUploadStarted(t));
        viewModel.getProgress().observe(getViewLifecycleOwner(), t -> updateProgress(t));
        attachToFileHandler();
    }

    @Override
    public void onDismiss() {
        // Registry callback that is also reached after a cancel or an error; it clears the view
        // model's pending state.
        viewModel.clearPending();
    }
}

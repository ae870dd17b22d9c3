/*
 * Photo and video capture actions for the action handler registry. launch() picks an output file
 * in the given directory from the subclass MIME type. If the camera permissions are missing, it
 * requests them and returns the path early. Otherwise it starts the capture intent for a result,
 * using getTitleRes() as the request code. After permissions are granted, handlePermissionResult()
 * calls launch() again; that call reuses the pending outputFile, so it returns the same path the
 * first call did. The two nested subclasses supply the MIME type, permissions, intent call,
 * request code, label and string resource.
 */
package com.zennetec.mobilesky.utils;

import android.content.Intent;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.document.ui.ActionHandlerRegistry.ActionHandler;

import camera.CameraPermissions;

import com.zennetec.sdk.utils.MediaType;
import com.zennetec.support.R;

import java.io.File;

import permissions.PermissionHelper;

public abstract class CameraCaptureAction implements ActionHandler {
    private final PermissionHelper permissions;
    private final File directory;
    protected final IntentFactory intentFactory;

    /**
     * Set on the first launch and kept while permission is pending. It is cleared once an intent
     * has been attempted, so a later launch names a new file.
     */
    File outputFile;

    protected abstract String getMimeType();
    protected abstract String[] getPermissions();
    protected abstract Intent createIntent(FragmentActivity activity, File outputFile)
            throws IntentFactory.MAMBlockedException;

    public CameraCaptureAction(PermissionHelper permissions, File directory, IntentFactory intentFactory) {
        this.permissions = permissions;
        this.directory = directory;
        this.intentFactory = intentFactory;
    }

    @Override
    public String resolveResult(Intent result) {
        return getMimeType();
    }

    @Override
    public String launch(Fragment fragment, Consumer<Integer> onBlocked) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return null;

        // Reusing the file from a launch cut short by the permission request keeps the returned
        // path and the capture target the same.
        if (outputFile == null) {
            if (getMimeType() != null) {
                // A type that MediaType maps to MP4 or JPEG gets a timestamp name with a .mp4 or
                // .jpg suffix. Any other type gets a bare timestamp name.
                switch (MediaType.fromMimeType(getMimeType())) {
                    case MP4:
                        outputFile = FileUtils.createFileWithExtension(directory, "mp4");
                        break;
                    case JPEG:
                        outputFile = FileUtils.createFileWithExtension(directory, "jpg");
                        break;
                    default:
                        outputFile = FileUtils.createTimestampedFile(directory);
                        break;
                }
            } else {
                outputFile = FileUtils.createTimestampedFile(directory);
            }
        }

        if (!permissions.hasPermissions(getPermissions())) {
            permissions.requestPermissions(fragment,
                    fragment.getString(R.string.permission_rationale_camera),getPermissions(), getTitleRes());
            // outputFile is not cleared here, so the relaunch from handlePermissionResult writes
            // to the path returned now.
            return outputFile.getAbsolutePath();
        }

        Intent intent;
        try {
            intent = createIntent(activity, outputFile);
        } catch (IntentFactory.MAMBlockedException e) {
            onBlocked.accept(R.string.data_leakage_prevented);
            return null;
        }

        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The request code is getTitleRes(), so the result comes back with 102 for a photo and
            // 103 for a video.
            fragment.startActivityForResult(intent, getTitleRes());
        } else {
            // With no app to handle the intent, the user is told so, but the path is still
            // returned and the file is cleared below.
            onBlocked.accept(R.string.err_no_app_for_action);
        }
        String path = outputFile.getAbsolutePath();
        this.outputFile = null;
        return path;
    }

    @Override
    public void handlePermissionResult(Fragment activity, String[] permissions, int[] grantResults, Consumer<Integer> alertDialogs) {
        // grantResults is ignored; the helper re-checks the permissions, and launch is retried
        // only if it reports them held.
        if (this.permissions.hasPermissions(getPermissions())) {
            launch(activity, alertDialogs);
        }
    }

    public static class TakePhotoAction extends CameraCaptureAction {
        public TakePhotoAction(PermissionHelper permissions, File directory, IntentFactory intentFactory) {
            super(permissions, directory, intentFactory);
        }

        @Override
        public String[] getPermissions() {
            return CameraPermissions.getRequired();
        }

        @Override
        protected Intent createIntent(FragmentActivity activity, File outputFile)
            throws IntentFactory.MAMBlockedException {
            return intentFactory.createTakePhotoIntent(activity, outputFile);
        }

        @Override
        public int getTitleRes() {
            return 102;
        }

        @Override
        public int getIconRes() {
            return R.string.action_take_photo;
        }

        @Override
        public String getLabel() {
            return "e107";
        }

        @Override
        public String getMimeType() {
            return "image/jpeg";
        }

    }

    public static class RecordVideoAction extends CameraCaptureAction {
        /**
         * The constructor is package-private, so RecordVideoActionFactory in this package is the
         * way to build one from outside.
         */
        RecordVideoAction(PermissionHelper permissions, File directory, IntentFactory intentFactory) {
            super(permissions, directory, intentFactory);
        }

        @Override
        public String[] getPermissions() {
            return CameraPermissions.getRequired();
        }

        @Override
        public Intent createIntent(FragmentActivity activity, File outputFile)
            throws IntentFactory.MAMBlockedException {
            return intentFactory.createRecordVideoIntent(activity, outputFile);
        }

        @Override
        public int getTitleRes() {
            return 103;
        }

        @Override
        public int getIconRes() {
            return R.string.action_record_video;
        }

        @Override
        public String getLabel() {
            return "e109";
        }

        @Override
        public String getMimeType() {
            return "video/mp4";
        }
    }
}

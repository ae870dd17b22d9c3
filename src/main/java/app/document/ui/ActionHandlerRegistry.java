/*
 * Maps request codes to attachment action handlers and routes launches, activity results and
 * permission results to the handler registered under that code. A host gives access to the
 * fragment through a weak reference and shows errors and messages. attachHost sets it and
 * detachHost clears it. While the host or its fragment is missing, permission results go unhandled
 * and launches of registered codes do nothing. The handlers also supply the options listed in the
 * attachment options dialog.
 */
package app.document.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zennetec.mobilesky.ui.documents.templates.activitystream.AttachmentOptionsFragment;
import com.zennetec.mobilesky.utils.CameraCaptureAction;
import com.zennetec.support.R;

import logging.Logger;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionHandlerRegistry {

    /**
     * Implemented by the owning screen; the weak reference lets the registry reach the fragment
     * without keeping it alive.
     */
    public interface ActionHost {
        void showError(Integer errorMessageId);

        void showMessage(String message);

        WeakReference<Fragment> getFragmentRef();
    }

    /**
     * launch returns a message for the host to show, or null; errors reach the consumer as string
     * resource ids.
     */
    public interface ActionHandler {
        String launch(Fragment fragment, Consumer<Integer> errorHandler);
        String resolveResult(Intent intent);

        void handlePermissionResult(Fragment fragment, String[] permissions, int[] grantResults, Consumer<Integer> errorHandler);

        int getTitleRes();
        int getIconRes();
        String getLabel();
    }

    /**
     * The same key serves launches, activity results and permission results.
     */
    private Map<Integer, ActionHandler> handlers;

    private ActionHost host;

    public ActionHandlerRegistry(Map<Integer, ActionHandler> handlers) {
        this.handlers = handlers;
    }

    private AttachmentOptionsFragment.AttachmentOption toAttachmentOption(ActionHandler handler) {
        return new AttachmentOptionsFragment.AttachmentOption(
                handler.getTitleRes(), handler.getIconRes(), handler.getLabel());
    }

    /**
     * Needs an attached host; it is handed to handlers as their error callback.
     */
    private void reportError(Integer errorMessageId) {
        host.showError(errorMessageId);
    }

    public void detachHost() {
        host = null;
    }

    public List<AttachmentOptionsFragment.AttachmentOption> buildAttachmentOptions() {
        List<AttachmentOptionsFragment.AttachmentOption> options = new ArrayList<>();
        // Options follow the map's iteration order, so the dialog's order depends on the map given
        // to the constructor.
        for (ActionHandler handler : handlers.values()) {
            options.add(toAttachmentOption(handler));
        }
        return options;
    }

    public String resolveResultText(int requestCode, Intent intent) {
        // An unregistered code gives null rather than an error.
        ActionHandler handler = handlers.get(requestCode);
        return handler != null ? handler.resolveResult(intent) : null;
    }

    /**
     * True when the intent's content URI could be opened for reading. The descriptor is closed at
     * once, so only the check remains. A null intent, a null descriptor or a failed open gives
     * false, and the failure is logged.
     */
    public boolean hasReadableFile(Context context, Intent data) {
        if (data == null)
            return false;
        FileDescriptor fileDescriptor = null;
        try {
            AssetFileDescriptor assetFileDescriptor = context.getContentResolver()
                    .openAssetFileDescriptor(data.getData(), "r");
            if (assetFileDescriptor != null) {
                fileDescriptor = assetFileDescriptor.getFileDescriptor();
                assetFileDescriptor.close();
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return fileDescriptor != null;
    }

    public boolean onPermissionResult(int requestCode,
                                      @NonNull String permissions[],
                                      @NonNull int[] grantResults) {
        ActionHandler handler = handlers.get(requestCode);
        // Returns true only when a handler, a host and a live fragment are all present, so the
        // caller can pass other codes on.
        if (handler != null && host != null && host.getFragmentRef() != null) {
            Fragment fragment = host.getFragmentRef().get();
            if (fragment != null) {
                handler.handlePermissionResult(fragment, permissions, grantResults, this::reportError);
                return true;
            }
        }
        return false;
    }

    public void startAction(int requestCode) {
        ActionHandler handler = handlers.get(requestCode);
        // An unregistered code is reported as having no app for the action.
        if (handler == null) {
            reportError(R.string.err_no_app_for_action);
            return;
        }

        if (host != null && host.getFragmentRef() != null) {
            Fragment fragment = host.getFragmentRef().get();
            if (fragment != null) {
                String message = handler.launch(fragment, this::reportError);
                if (message != null) {
                    host.showMessage(message);
                }
            }
        }
    }

    public void showAttachmentOptions(Fragment fragment) {
        List<AttachmentOptionsFragment.AttachmentOption> attachmentOptions = buildAttachmentOptions();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        AttachmentOptionsFragment.newInstance(attachmentOptions).show(childFragmentManager, AttachmentOptionsFragment.TAG);
    }

    public void attachHost(ActionHost host) {
        this.host = host;
    }

    public boolean hasHandler(int requestCode) {
        return handlers.containsKey(requestCode);
    }

    /**
     * Decided by handler class: only a TakePhotoAction is a file action, and in isMediaAction only
     * a RecordVideoAction is a media action.
     */
    public boolean isFileAction(int requestCode) {
        return handlers.get(requestCode) instanceof CameraCaptureAction.TakePhotoAction;
    }

    public boolean isMediaAction(int requestCode) {
        return handlers.get(requestCode) instanceof CameraCaptureAction.RecordVideoAction;
    }
}

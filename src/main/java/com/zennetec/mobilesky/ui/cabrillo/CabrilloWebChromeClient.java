/*
 * Chrome client for the Cabrillo web view that forwards page titles, geolocation prompts and
 * file-chooser requests to a listener and shows JavaScript alert and confirm dialogs natively.
 * Titles that only repeat the current URL are dropped. Geolocation is granted directly when the
 * app already holds the location permissions; otherwise the listener is told, the permissions are
 * requested and the origin is denied for now. The listener may be null, and then title, prompt and
 * chooser events are dropped.
 */
package com.zennetec.mobilesky.ui.cabrillo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.zennetec.mobilesky.ui.location.GeolocationInitializer;
import com.zennetec.support.R;

import permissions.PermissionHelper;

public class CabrilloWebChromeClient extends WebChromeClient {
    /**
     * Callbacks the hosting screen implements; onFileChooserRequest returns whether it took over
     * the chooser.
     */
    public interface ChromeClientListener {
        void onSetTitle(String title);
        void onGeolocationPermissionRequest(String origin, GeolocationPermissions.Callback callback);
        boolean onFileChooserRequest(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    private Context context;
    private ChromeClientListener listener;
    private PermissionHelper permissionHelper;

    public CabrilloWebChromeClient(Context context, ChromeClientListener listener, PermissionHelper permissionHelper) {
        this.context = context;
        this.listener = listener;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null && !isCurrentUrl(view, title)) {
            listener.onSetTitle(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With the permissions held, the origin is allowed without being retained. Without them
        // and with a null listener, the callback is never invoked.
        if (permissionHelper.hasPermissions(GeolocationInitializer.PERMISSIONS)) {
            // Location permission already granted: allow the origin
            callback.invoke(origin, true, false);
        } else if (listener != null) {
            listener.onGeolocationPermissionRequest(origin, callback);
            // The context must be an Activity for this cast, and 999 is the request code the
            // permission result comes back with.
            permissionHelper.requestPermissions((Activity) context,
                    context.getString(R.string.action_location_permission_temporarily_denied_rational),
                    GeolocationInitializer.PERMISSIONS, 999);
            // Deny while the permission is being requested
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView the dialog is handled here; the dialog cannot be
        // cancelled, so the JsResult is settled only by its buttons.
        buildAlert(message, result).create().show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Same dialog plus a Cancel button that cancels the JsResult.
        buildAlert(message, result)
                .setNegativeButton(android.R.string.cancel, (d, w) -> onCancel(result, d, w))
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // false, meaning no chooser is shown, when there is no listener or the listener declines.
        return listener != null && listener.onFileChooserRequest(filePathCallback, fileChooserParams);
    }

    private static void onConfirm(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    private static void onCancel(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }
    private AlertDialog.Builder buildAlert(String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> onConfirm(result, d, w))
                .setCancelable(false);
        return builder;
    }

    private boolean isCurrentUrl(WebView webView, String url) {
        String currentUrl = webView.getUrl();
        if (currentUrl == null || url == null) {
            return false;
        }

        if (currentUrl.equals(url)) {
            return true;
        }

        try {
            Uri current = Uri.parse(currentUrl);
            String schemeSpecificPart = current.getSchemeSpecificPart();
            String ssp = "//" + url;
            return ssp.equals(schemeSpecificPart);
        } catch (Exception e) {
            // Ignore
        }

        return false;
    }
}

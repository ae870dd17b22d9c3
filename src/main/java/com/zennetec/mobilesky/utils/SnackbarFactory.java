/*
 * Builds preset snackbars through SnackbarBuilder, each starting from SnackbarBuilder.ofTextLong
 * with the message. The info and error presets add a background drawable and a text colour. The
 * dismissing error reuses the error styling, then adds a dismiss action and an indefinite
 * duration.
 */
package com.zennetec.mobilesky.utils;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.support.R;

/** Preset snackbars: plain, information and error messages. */
public final class SnackbarFactory {

    /**
     * Only the static presets are used; no instance is ever made.
     */
    private SnackbarFactory() {
    }

    public static SnackbarBuilder create(String message) {
        return SnackbarBuilder.ofTextLong(message);
    }

    public static SnackbarBuilder info(String message) {
        return SnackbarBuilder.ofTextLong(message)
                .setBackgroundResource(R.drawable.shape_alert_info_background)
                .setTextColorRes(R.color.alert_info_text);
    }

    public static SnackbarBuilder error(String message) {
        return SnackbarBuilder.ofTextLong(message)
                .setBackgroundResource(R.drawable.shape_alert_fail_background)
                .setTextColorRes(R.color.alert_fail_text);
    }

    /** An error that stays until the user dismisses it. */
    public static SnackbarBuilder dismissingError(String message) {
        // The action's handler is Snackbar::dismiss, so tapping the button closes the snackbar
        // that shows it.
        SnackbarBuilder builder = error(message).setActionResId(R.string.dismiss, Snackbar::dismiss);
        // Set after the error preset so it replaces the duration ofTextLong chose; the message
        // then stays until the action is tapped.
        builder.setDuration(Snackbar.LENGTH_INDEFINITE);
        return builder;
    }
}

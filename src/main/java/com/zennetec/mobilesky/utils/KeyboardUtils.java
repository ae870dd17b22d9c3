/*
 * Static helpers for the keyboard and the screen. hide asks the input method service to close the
 * keyboard bound to a view's window, and hideKeyboard chooses that view for an activity. The
 * screen queries read the current resources' configuration and display metrics on each call.
 */
package com.zennetec.mobilesky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard and answers questions about the screen that layouts depend on. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hide(View view) {
        // A null view, or a missing input method service, makes hiding a no-op.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still carries the activity window's token, so the
        // keyboard can still be hidden.
        hide(view != null ? view : activity.getWindow().getDecorView());
    }

    /** True when the user enlarged the display size above the device's default. */
    public static boolean isDisplayZoomed(Context context) {
        // DENSITY_DEVICE_STABLE is the density the device ships with. A larger display size
        // setting raises densityDpi above it.
        return context.getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

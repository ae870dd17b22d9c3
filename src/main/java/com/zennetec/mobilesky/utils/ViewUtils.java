package com.zennetec.mobilesky.utils;

import android.util.TypedValue;
import android.view.View;

/** Small helpers for views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives a clickable view the platform's touch feedback. */
    public static void applyClickableStyle(View view) {
        TypedValue outValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
        view.setClickable(true);
        view.setFocusable(true);
    }
}

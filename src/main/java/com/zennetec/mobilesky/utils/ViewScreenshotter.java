/*
 * Renders a view into an ARGB_8888 bitmap, optionally hiding one descendant while drawing.
 * captureView() hides the descendant with the given id if it is visible. It sizes the bitmap to
 * the view, or to the first child for ScrollView and NestedScrollView so all the scroll content
 * fits. drawViewToBitmap() then paints a copy of the background and the view and reshows the
 * hidden view.
 */
package com.zennetec.mobilesky.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class ViewScreenshotter {
    private Bitmap drawViewToBitmap(View v, int height, int width, View excludedView, boolean shouldReshowExcludedView) {
        // A zero width or height, as on a view not yet laid out, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(width,
            height,
            Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        if (v.getBackground() == null) {
            // A view with no background is given a transparent one so the next line has a drawable
            // to copy. This changes the view itself.
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        // A mutated copy made from the constant state is resized to the bitmap, so the view's own
        // background keeps its bounds.
        Drawable bg = v.getBackground().getConstantState().newDrawable().mutate();
        bg.setBounds(new Rect(0, 0, width, height));
        bg.draw(c);
        v.draw(c);
        if (shouldReshowExcludedView) {
            excludedView.setVisibility(View.VISIBLE);
        }
        return bitmap;
    }

    public Bitmap captureView(View v, int idToExclude) {
        // hide the excluded view while drawing
        View excludedView = null;
        boolean shouldReshowExcludedView = false;
        // An id of 0 excludes nothing. A matching view that is already invisible or gone is left
        // as it is and not reshown afterwards.
        if (idToExclude != 0) {
            excludedView = v.findViewById(idToExclude);
            if (excludedView != null && excludedView.getVisibility() == View.VISIBLE) {
                excludedView.setVisibility(View.INVISIBLE);
                shouldReshowExcludedView = true;
            }
        }

        if (v instanceof ScrollView || v instanceof NestedScrollView) {
            ViewGroup vg = (ViewGroup) v;
            return drawViewToBitmap(v,
                // use the child for the entire scroll content size
                vg.getChildAt(0).getHeight(),
                vg.getChildAt(0).getWidth(), excludedView, shouldReshowExcludedView);
        } else {
            return drawViewToBitmap(v,
                v.getHeight(),
                v.getWidth(), excludedView, shouldReshowExcludedView);
        }
    }


}

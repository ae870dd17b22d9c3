/*
 * RecyclerView decoration that reserves space after each item and draws a divider drawable into
 * it: below items when vertical, to their right when horizontal. getItemOffsets and both draw
 * passes ask getItemDivider for each child, so a subclass can vary or suppress dividers per item;
 * a null divider gives no offset and no drawing. The vertical pass can skip the last divider, and
 * it counts Flexbox layouts on tablets separately.
 */
package com.zennetec.mobilesky.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every child's decorated bounds, so drawing allocates no Rect per frame.
     */
    private final Rect bounds = new Rect();
    private boolean hideLastDivider;
    private Drawable divider;
    private int orientation;

    public DividerDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        setOrientation(orientation);
    }

    /**
     * Leaves divider null, so a subclass using this constructor must override getItemDivider or
     * nothing is offset or drawn.
     */
    protected DividerDecoration(int orientation) {
        setOrientation(orientation);
    }

    private int lastFlexLineIndex(RecyclerView parent) {
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) parent.getLayoutManager();
        List<FlexLine> flexLineList = layoutManager.getFlexLines();
        // Index of the last flex line, or -1 when there are none; the caller's instanceof check
        // guarantees the cast holds.
        return flexLineList.size() - 1;
    }

    // region Drawing

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        // With clipToPadding set, dividers span only the padded content height and are clipped to
        // it; otherwise they run the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final Drawable divider = getItemDivider(parent, child);
            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Anchors the divider at the item's right edge, margins and offsets included,
                // shifted by translationX so it follows animating items.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        // On a tablet with Flexbox, hiding the last divider limits drawing to the first (flex line
        // count − 1) children; for example, 3 lines covers children 0 and 1.
        if (DeviceUtils.isTablet(parent.getContext()) && parent.getLayoutManager() instanceof FlexboxLayoutManager) {
            if (hideLastDivider) {
                childCount = lastFlexLineIndex(parent);
            }
        } else {
            // Drawing stops at the adapter's item count when more child views are attached than
            // items exist; for example, 5 children and 4 items gives 4, and 3 if the last divider
            // is hidden.
            if ((parent.getAdapter() != null) && (parent.getAdapter().getItemCount() < childCount)) {
                childCount = parent.getAdapter().getItemCount();
            }
            if (hideLastDivider) {
                childCount--;
            }
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final Drawable divider = getItemDivider(parent, child);
            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The divider fills the space getItemOffsets reserved at the bottom, moved by
                // translationY to track animated children.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    protected Drawable getItemDivider(RecyclerView parent, View child) {
        return divider;
    }

    public void setHideLastDivider(boolean hideLastDivider) {
        this.hideLastDivider = hideLastDivider;
    }
    // endregion

    // region RecyclerView.ItemDecoration

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        final Drawable divider = getItemDivider(parent, view);
        if (divider == null) {
            // Items without a divider get zero offsets, so no gap is left for them.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            // Only LinearLayout.HORIZONTAL and VERTICAL are accepted; any other value throws, in
            // the constructors too.
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}

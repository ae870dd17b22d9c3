package com.zennetec.mobilesky.ui.core.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennetec.sdk.rest.models.general.IconModel;

import app.common.IconDrawables;
import app.common.UiUtils;

/** Shows an icon of the instance: a glyph of an icon font, in the icon's colour or in white. */
public class IconView extends AppCompatImageView {
    private static final int SIZE_DP = 24;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** useDefaultColor draws the glyph white instead of in the icon's font colour. */
    public void setIcon(IconModel icon, boolean useDefaultColor) {
        float size = UiUtils.dpToPx(getContext(), SIZE_DP);
        int color = useDefaultColor || icon == null ? Color.WHITE : UiUtils.parseColor(icon.getFontColor(), Color.WHITE);
        setImageDrawable(IconDrawables.createIconDrawable(getContext(), icon, size, size, color));
    }

    /** The glyph in the icon's own colour. */
    public void setIcon(IconModel icon) {
        setIcon(icon, false);
    }
}

/*
 * Two-button toggle between intersection and union filtering, built only from XML through its
 * single constructor. The mode starts at FilterMode.getDefault(), and clicks go through
 * setFilterMode, which repaints through updateColors and notifies the registered listener only
 * when the mode actually changes. Colours come from ThemeColors once setThemeColors is called and
 * from the primary_color resource before that.
 */
package com.zennetec.mobilesky.ui.documents.templates.filters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;

import app.databinding.FilterModeSwitcherBinding;

import app.theme.ThemeColors;

/**
 * A switch element that allows the user to choose between selecting Intersection and Union modes of filtration.
 */

public class FilterModeSwitcher extends LinearLayout {

    private FilterModeSwitcherBinding binding;

    private FilterMode filterMode = FilterMode.getDefault();
    private FilterModeListener listener;
    /**
     * Null until setThemeColors is called, so the first paint during construction uses the
     * resource colour.
     */
    private ThemeColors themeColors;

    public FilterModeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        binding = FilterModeSwitcherBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.intersectionButton.setOnClickListener(this::onIntersectionClicked);
        binding.unionButton.setOnClickListener(this::onUnionClicked);
        updateColors();
    }

    private void onIntersectionClicked(View v) {
        setFilterMode(FilterMode.INTERSECTION);
    }

    private void onUnionClicked(View v) {
        setFilterMode(FilterMode.UNION);
    }

    private void updateColors() {
        int primaryColor;
        if (themeColors != null) {
            primaryColor = themeColors.getPrimaryColor();
        } else {
            primaryColor = ContextCompat.getColor(getContext(), R.color.primary_color);
        }
        Drawable background;
        // The selected side's icon is white on a tinted half background and the other icon uses
        // the primary colour; INTERSECTION picks the left-half drawable, and any other mode picks
        // the right half.
        if (filterMode == FilterMode.INTERSECTION) {
            binding.intersectionButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            binding.unionButton.setColorFilter(primaryColor);
            background = getResources().getDrawable(com.zennetec.support.R.drawable.ic_bg_filter_mode_left, null);
        } else {
            binding.intersectionButton.setColorFilter(primaryColor);
            binding.unionButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            background = getResources().getDrawable(com.zennetec.support.R.drawable.ic_bg_filter_mode_right, null);
        }
        // SRC_IN keeps the drawable's shape and replaces its colour with the primary colour.
        background.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
        setBackground(background);
    }

    /**
     * Call this method to change the selected filter mode.
     *
     * @param mode New filter mode.
     */
    public void setFilterMode(FilterMode mode) {
        // Choosing the current mode again does nothing, so the listener never fires for a repeated
        // click; a null listener is allowed.
        if (filterMode != mode) {
            filterMode = mode;
            updateColors();
            if (listener != null) {
                listener.onFilterModeChanged(mode);
            }
        }
    }

    public void setOnFiltersModeChangeListener(FilterModeListener callback) {
        // Registering does not fire the listener for the mode already selected.
        listener = callback;
    }

    public void setThemeColors(ThemeColors colors) {
        themeColors = colors;
        updateColors();
    }

    public interface FilterModeListener {
        void onFilterModeChanged(FilterMode mode);
    }
}

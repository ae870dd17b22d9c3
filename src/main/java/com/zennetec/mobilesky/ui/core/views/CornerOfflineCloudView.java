package com.zennetec.mobilesky.ui.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennetec.support.R;

/** The cloud badge in the corner of a cell that was changed offline and is not synced yet. */
public class CornerOfflineCloudView extends AppCompatImageView {

    public CornerOfflineCloudView(Context context) {
        this(context, null);
    }

    public CornerOfflineCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_corner_offline_cloud);
    }
}

package com.zennetec.mobilesky.ui.offline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennetec.support.R;

/** The banner at the top of a screen telling that the app works offline. */
public class BannerMessageView extends AppCompatTextView {

    public BannerMessageView(Context context) {
        this(context, null);
    }

    public BannerMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_alert_warning_background);
        if (getText().length() == 0) {
            setText(R.string.offline_banner_message);
        }
    }
}

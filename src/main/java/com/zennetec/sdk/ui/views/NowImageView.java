package com.zennetec.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zennetec.sdk.rest.models.general.UrlModel;

import model.ServiceUrl;

/** The SDK's image view used in cell and menu layouts. */
public class NowImageView extends AppCompatImageView {
  public NowImageView(Context context) {
    super(context);
  }

  public NowImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Loads an instance image with the user's session; nothing to load clears the view. */
  public void loadImage(UrlModel url) {
    if (url == null || url.isEmpty()) {
      setImageDrawable(null);
      return;
    }
    Glide.with(this).load(new ServiceUrl(url.getFullUrl())).into(this);
  }
}

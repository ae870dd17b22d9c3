package com.zennetec.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.zennetec.sdk.rest.models.general.UrlModel;

import imaging.RemoteImageView;
import model.ServiceUrl;

/** The SDK's image view used in cell and menu layouts. */
public class NowImageView extends RemoteImageView {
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

  public void setTransformation(ImageTransformation.Mode mode) {
    if (mode == ImageTransformation.Mode.FIT_CENTER) {
      setScaleType(ScaleType.FIT_CENTER);
    }
  }

  /** Loads the image at the URL with the user's session and waits for it; not on the main thread. */
  public Bitmap getBitmap(UrlModel url) throws Exception {
    return Glide.with(this).asBitmap().load(new ServiceUrl(url.getFullUrl())).submit().get();
  }
}

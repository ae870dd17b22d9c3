package com.zennetec.nowviews.videoenabledwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView for chat HTML content that plays embedded videos inline, without a tap first. */
public class VideoEnabledWebView extends WebView {
  public VideoEnabledWebView(Context context) {
    this(context, null);
  }

  public VideoEnabledWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setMediaPlaybackRequiresUserGesture(false);
  }
}

package com.zennetec.sdk.mam.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;

/** WebView that offers no text-selection actions (copy, share) while the data-leak policy is on. */
public class WebView extends android.webkit.WebView {
  public WebView(Context context) {
    super(context);
  }

  public WebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public ActionMode startActionMode(ActionMode.Callback callback, int type) {
    Context app = getContext().getApplicationContext();
    if (app instanceof EditText.PolicyProvider && ((EditText.PolicyProvider) app).isPolicyEnabled()) {
      return null;
    }
    return super.startActionMode(callback, type);
  }
}

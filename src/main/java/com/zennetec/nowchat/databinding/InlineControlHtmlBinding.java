/*
 * Wraps the inline_control_html layout in an object holding typed references to a background
 * LinearLayout and a web view of the imported VideoEnabledWebView type. inflate builds the layout
 * and calls bind, which looks up both by ID and returns the binding, or throws naming the first
 * one that is absent.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.nowviews.videoenabledwebview.VideoEnabledWebView;

public final class InlineControlHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID as a child, so it is a separate view from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final VideoEnabledWebView webview;

  private InlineControlHtmlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull VideoEnabledWebView webview) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lends only layout parameters; the root is attached below when requested.
    View root = inflater.inflate(R.layout.inline_control_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlHtmlBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // backgroundContainer is checked first, so a layout missing both views reports its ID.
      id = R.id.backgroundContainer;
      LinearLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      VideoEnabledWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Cast without a check; a root that is not a LinearLayout throws ClassCastException.
      return new InlineControlHtmlBinding((LinearLayout) rootView, backgroundContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

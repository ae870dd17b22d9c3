/*
 * Wraps the inline_control_html_card layout in an object holding its root LinearLayout and one web
 * view. inflate builds the layout and calls bind, which finds the web view by ID and returns the
 * binding, or throws with that ID's resource name if it is absent.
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

public final class InlineControlHtmlCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up, so it is the only view whose absence makes bind throw.
   */
  @NonNull
  public final VideoEnabledWebView webview;

  private InlineControlHtmlCardBinding(@NonNull LinearLayout rootView,
      @NonNull VideoEnabledWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlHtmlCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent there are no container layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlHtmlCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inline_control_html_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlHtmlCardBinding bind(@NonNull View rootView) {
    // A missing web view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.webview;
      VideoEnabledWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new InlineControlHtmlCardBinding((LinearLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

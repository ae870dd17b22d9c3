/*
 * Inflates or wraps the parameter_input_description layout and hands back typed references to its
 * text view and web view. inflate always inflates without attaching, then adds the root to the
 * parent itself when asked, and finishes through bind. bind looks each child up by ID in a fixed
 * order and stops at the first one that is absent, so the exception names exactly the view that
 * was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.support.R;

/** Binding of parameter_input_description: an input's description as plain text or as HTML. */
public final class ParameterInputDescriptionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView textView;

  @NonNull
  public final android.webkit.WebView webView;

  private ParameterInputDescriptionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.zennetec.sdk.mam.ui.views.TextView textView, @NonNull android.webkit.WebView webView) {
    this.rootView = rootView;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParameterInputDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParameterInputDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment in one place, so the View
    // returned is always the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.parameter_input_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParameterInputDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one shared failure path: break leaves id holding the
    // resource ID of the view that was missing.
    missingId: {
      id = R.id.textView;
      com.zennetec.sdk.mam.ui.views.TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ParameterInputDescriptionBinding((android.widget.LinearLayout) rootView, textView, webView);
    }
    // getResourceName turns the numeric ID into its resource name, so the message reads as a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

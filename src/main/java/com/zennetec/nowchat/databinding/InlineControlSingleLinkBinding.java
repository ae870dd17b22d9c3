/*
 * Exposes the inline_control_single_link layout through typed fields for its container,
 * descriptionTextView, linkTextView and tailLinearLayout children, plus the LinearLayout root.
 * inflate builds the tree without attaching it first, then bind resolves the four ids in order and
 * constructs the holder. An instance is returned only when all four are found. The fields are
 * final and set once, so callers can keep the holder instead of repeating findViewById.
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
import com.zennetec.nowchat.ui.views.TailLinearLayout;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlSingleLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TailLinearLayout tailLinearLayout;

  private InlineControlSingleLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView descriptionTextView,
      @NonNull TextView linkTextView, @NonNull TailLinearLayout tailLinearLayout) {
    this.rootView = rootView;
    this.container = container;
    this.descriptionTextView = descriptionTextView;
    this.linkTextView = linkTextView;
    this.tailLinearLayout = tailLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlSingleLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlSingleLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching means the returned view is the layout root,
    // so the later cast in bind holds. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.inline_control_single_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlSingleLinkBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // The lookup order is container, descriptionTextView, linkTextView, tailLinearLayout, and id
    // holds the one just tried. The error therefore names the first missing view in that order,
    // for example linkTextView when both it and tailLinearLayout are absent.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.linkTextView;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.tailLinearLayout;
      TailLinearLayout tailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tailLinearLayout == null) {
        break missingId;
      }

      return new InlineControlSingleLinkBinding((LinearLayout) rootView, container,
          descriptionTextView, linkTextView, tailLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

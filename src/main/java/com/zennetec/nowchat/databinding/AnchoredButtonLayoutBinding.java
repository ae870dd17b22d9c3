/*
 * Wraps the anchored_button_layout layout, whose RelativeLayout root must contain a MaterialButton
 * with id anchored_button. inflate creates the tree and can attach it to a parent, then bind finds
 * the button and either returns the binding or throws naming the missing id.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zennetec.nowchat.R;

public final class AnchoredButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton anchoredButton;

  private AnchoredButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton anchoredButton) {
    this.rootView = rootView;
    this.anchoredButton = anchoredButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchoredButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchoredButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.anchored_button_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchoredButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // There is only one lookup, so a missing view is always reported as anchored_button.
      id = R.id.anchored_button;
      MaterialButton anchoredButton = ViewBindings.findChildViewById(rootView, id);
      if (anchoredButton == null) {
        break missingId;
      }

      // The root is cast without checking, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new AnchoredButtonLayoutBinding((RelativeLayout) rootView, anchoredButton);
    }
    // The id is turned into its resource name so the error names the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

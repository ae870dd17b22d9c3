/*
 * Wraps the inline_control_container layout, whose root is a RelativeLayout, in an object holding
 * typed references to an avatar image, a date text view and an inner LinearLayout. bind finds the
 * three by ID in that order and returns the binding, or throws naming the first missing one.
 * inflate builds the layout and calls bind.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView dateTextView;

  /**
   * A child LinearLayout found by ID, distinct from the RelativeLayout root.
   */
  @NonNull
  public final LinearLayout inlineControlContainer;

  private InlineControlContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView dateTextView,
      @NonNull LinearLayout inlineControlContainer) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.dateTextView = dateTextView;
    this.inlineControlContainer = inlineControlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.inline_control_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlContainerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.inlineControlContainer;
      LinearLayout inlineControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineControlContainer == null) {
        break missingId;
      }

      // All three lookups passed; the root is cast without a check, so a root that is not a
      // RelativeLayout throws ClassCastException.
      return new InlineControlContainerBinding((RelativeLayout) rootView, avatarImageView,
          dateTextView, inlineControlContainer);
    }
    // id names whichever lookup failed, for example dateTextView when the avatar exists but the
    // date view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inline_control_boolean_message layout in an object of typed references: a LinearLayout
 * root, plus a constraint container, a text view and two buttons found by ID. bind looks up those
 * four children and reuses the root itself as a fifth field; inflate builds the layout and then
 * calls bind. If any lookup fails, an exception names that ID and no binding is made.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlBooleanMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout booleanContainer;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final TextView textView;

  /**
   * The same object as the root view, since bind casts the root instead of searching for a child,
   * so changes to it also show through getRoot.
   */
  @NonNull
  public final LinearLayout topicSelectionContainer;

  @NonNull
  public final MaterialButton yesButton;

  private InlineControlBooleanMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout booleanContainer, @NonNull MaterialButton noButton,
      @NonNull TextView textView, @NonNull LinearLayout topicSelectionContainer,
      @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.booleanContainer = booleanContainer;
    this.noButton = noButton;
    this.textView = textView;
    this.topicSelectionContainer = topicSelectionContainer;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlBooleanMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlBooleanMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inline_control_boolean_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlBooleanMessageBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.booleanContainer;
      ConstraintLayout booleanContainer = ViewBindings.findChildViewById(rootView, id);
      if (booleanContainer == null) {
        break missingId;
      }

      // Lookups go booleanContainer, noButton, textView, yesButton; if both buttons are missing,
      // the error names noButton because it is checked first.
      id = R.id.noButton;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Taken from the root, so it cannot be missing and needs no null check; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout topicSelectionContainer = (LinearLayout) rootView;

      id = R.id.yesButton;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new InlineControlBooleanMessageBinding((LinearLayout) rootView, booleanContainer,
          noButton, textView, topicSelectionContainer, yesButton);
    }
    // Only reached through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

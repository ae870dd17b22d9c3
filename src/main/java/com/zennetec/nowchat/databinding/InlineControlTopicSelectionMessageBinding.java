/*
 * Binds the inline_control_topic_selection_message layout, a LinearLayout root holding
 * allTopicsButton, to a holder exposing that MaterialButton. inflate builds the tree, attaches it
 * if asked, and defers to bind. bind finds the button once and throws if it is missing.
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

import com.google.android.material.button.MaterialButton;
import com.zennetec.nowchat.R;

public final class InlineControlTopicSelectionMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton allTopicsButton;

  private InlineControlTopicSelectionMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton allTopicsButton) {
    this.rootView = rootView;
    this.allTopicsButton = allTopicsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlTopicSelectionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlTopicSelectionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the layout root itself, which bind casts to
    // LinearLayout; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.inline_control_topic_selection_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlTopicSelectionMessageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.allTopicsButton;
      MaterialButton allTopicsButton = ViewBindings.findChildViewById(rootView, id);
      if (allTopicsButton == null) {
        break missingId;
      }

      return new InlineControlTopicSelectionMessageBinding((LinearLayout) rootView, allTopicsButton);
    }
    // Runs only after a failed lookup; getResourceName turns the numeric id into its full name, so
    // the message identifies allTopicsButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

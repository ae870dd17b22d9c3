/*
 * Wraps the inline_control_system_action_message layout, whose root is a ConstraintLayout rather
 * than a LinearLayout, together with its system_message_text_view child. inflate hands the fresh
 * root to bind, which resolves that one id and returns the holder. getRoot returns the
 * ConstraintLayout typed as such, so callers need no cast.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlSystemActionMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView systemMessageTextView;

  private InlineControlSystemActionMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView systemMessageTextView) {
    this.rootView = rootView;
    this.systemMessageTextView = systemMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlSystemActionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlSystemActionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inline_control_system_action_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlSystemActionMessageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The id is system_message_text_view, not the field's camelCase name; if it is absent,
      // control leaves the block and the exception names that id.
      id = R.id.system_message_text_view;
      TextView systemMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageTextView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root to be one; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new InlineControlSystemActionMessageBinding((ConstraintLayout) rootView,
          systemMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

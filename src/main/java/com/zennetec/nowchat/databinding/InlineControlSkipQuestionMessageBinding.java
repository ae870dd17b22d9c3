/*
 * Binds the inline_control_skip_question_message layout, a LinearLayout root containing
 * skipQuestionButton, to a holder that exposes that MaterialButton directly. Both inflate
 * overloads route into bind, which finds the button once. A layout lacking the button makes bind
 * throw instead of returning a holder with a null field.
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

public final class InlineControlSkipQuestionMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton skipQuestionButton;

  private InlineControlSkipQuestionMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton skipQuestionButton) {
    this.rootView = rootView;
    this.skipQuestionButton = skipQuestionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlSkipQuestionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: it is the same as passing a null parent and false, so nothing
    // is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlSkipQuestionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inline_control_skip_question_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlSkipQuestionMessageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // findChildViewById searches rootView's descendants for this id and yields null when it is
      // absent, which sends control to the throw after the block.
      id = R.id.skipQuestionButton;
      MaterialButton skipQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipQuestionButton == null) {
        break missingId;
      }

      return new InlineControlSkipQuestionMessageBinding((LinearLayout) rootView,
          skipQuestionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

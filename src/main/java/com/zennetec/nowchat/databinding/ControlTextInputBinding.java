/*
 * Holds the views of the control_text_input layout: a button that changes the input mode, the text
 * field and a password visibility toggle, all inside a ConstraintLayout root. inflate creates the
 * tree and can attach it to a parent, then bind looks up the three children in order and throws on
 * the first one that is absent.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextInputEditText;

public final class ControlTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton changeInputModeButton;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ToggleButton passwordToggle;

  private ControlTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton changeInputModeButton, @NonNull TextInputEditText editText,
      @NonNull ToggleButton passwordToggle) {
    this.rootView = rootView;
    this.changeInputModeButton = changeInputModeButton;
    this.editText = editText;
    this.passwordToggle = passwordToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned and passed to bind.
    View root = inflater.inflate(R.layout.control_text_input, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // changeInputModeButton is checked first, then editText, then password_toggle; when several
      // are absent, the earliest in that order is the one reported.
      id = R.id.changeInputModeButton;
      ImageButton changeInputModeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeInputModeButton == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the button and the text field are both present.
      id = R.id.password_toggle;
      ToggleButton passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ControlTextInputBinding((ConstraintLayout) rootView, changeInputModeButton,
          editText, passwordToggle);
    }
    // Turns the recorded id into its resource name, for example com.zennetec.nowchat:id/editText,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_contact_support_cell layout, a LinearLayout holding a main text view and a
 * secondary text view. inflate creates the tree and can attach it to a parent, then bind resolves
 * both children and throws naming the first id it cannot find.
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
import com.zennetec.sdk.mam.ui.views.TextView;

public final class DialogContactSupportCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  private DialogContactSupportCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.subTextView = subTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactSupportCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactSupportCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root is returned; any attaching happens
    // below.
    View root = inflater.inflate(R.layout.dialog_contact_support_cell, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactSupportCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // subTextView is looked up before textView, so if both are absent, subTextView is the one
      // reported.
      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      // Reported only when subTextView was found, because a failed earlier lookup has already
      // broken out.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new DialogContactSupportCellBinding((LinearLayout) rootView, subTextView, textView);
    }
    // Converts the id left by the failed lookup into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

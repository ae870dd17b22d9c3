/*
 * Wraps the dialog_show_error layout, whose root is a LinearLayout holding two text views, in an
 * object with typed references to them. Callers create it with inflate, or with bind for an
 * existing tree, then read the fields or getRoot.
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

public final class DialogShowErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView;

  private DialogShowErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView subTextView,
      @NonNull TextView textView) {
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
  public static DialogShowErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; addView below does the attaching
    // when asked.
    View root = inflater.inflate(R.layout.dialog_show_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowErrorBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when both text views are absent the error names
      // subTextView.
      id = R.id.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a LinearLayout ends in
      // ClassCastException after both lookups succeed.
      return new DialogShowErrorBinding((LinearLayout) rootView, subTextView, textView);
    }
    // The ID kept from the failed lookup is turned into its resource name, so the exception
    // message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

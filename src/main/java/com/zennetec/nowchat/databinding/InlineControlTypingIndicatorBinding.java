/*
 * Holds the inline_control_typing_indicator layout: its LinearLayout root and the
 * loadingDotsIndicator child, typed as LoadingDots. Views come either from inflate, which passes
 * the root to bind, or from bind called on an existing view. Either way the child is resolved once
 * and kept in a final field.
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
import com.zennetec.nowchat.ui.views.LoadingDots;

public final class InlineControlTypingIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingDots loadingDotsIndicator;

  private InlineControlTypingIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingDots loadingDotsIndicator) {
    this.rootView = rootView;
    this.loadingDotsIndicator = loadingDotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlTypingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inline_control_typing_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlTypingIndicatorBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.loadingDotsIndicator;
      // findChildViewById returns whatever type the variable asks for, so a view of another class
      // under this id throws ClassCastException here rather than yielding null.
      LoadingDots loadingDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsIndicator == null) {
        break missingId;
      }

      return new InlineControlTypingIndicatorBinding((LinearLayout) rootView, loadingDotsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

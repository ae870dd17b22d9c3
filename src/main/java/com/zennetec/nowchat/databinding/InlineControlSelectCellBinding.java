/*
 * Wraps the inline_control_select_cell layout in a holder whose public final fields point at its
 * dotsView, goButtonTextView, selectViewPager and textView children. Either inflate overload
 * builds the view tree and passes its root to bind. bind can also be called on a view inflated
 * elsewhere. It looks up each child once and builds the instance, so callers read the fields and
 * getRoot with no further lookups. A missing child id makes bind throw, and a root that is not a
 * LinearLayout fails at the cast.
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
import com.zennetec.nowchat.ui.views.ChildHeightViewPager;
import com.zennetec.nowchat.ui.views.DotsView;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlSelectCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsView dotsView;

  @NonNull
  public final TextView goButtonTextView;

  @NonNull
  public final ChildHeightViewPager selectViewPager;

  @NonNull
  public final TextView textView;

  private InlineControlSelectCellBinding(@NonNull LinearLayout rootView,
      @NonNull DotsView dotsView, @NonNull TextView goButtonTextView,
      @NonNull ChildHeightViewPager selectViewPager, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dotsView = dotsView;
    this.goButtonTextView = goButtonTextView;
    this.selectViewPager = selectViewPager;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlSelectCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the result is detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlSelectCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs, while passing the parent still lets the inflater build matching layout params.
    // If attachToParent is true the parent must be non-null, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.inline_control_select_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlSelectCellBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // The four lookups run in a fixed order and stop at the first null, so only the first absent
    // view is named; if selectViewPager and textView are both missing, the message names
    // selectViewPager.
    missingId: {
      id = R.id.dotsView;
      DotsView dotsView = ViewBindings.findChildViewById(rootView, id);
      if (dotsView == null) {
        break missingId;
      }

      id = R.id.goButtonTextView;
      TextView goButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (goButtonTextView == null) {
        break missingId;
      }

      id = R.id.selectViewPager;
      ChildHeightViewPager selectViewPager = ViewBindings.findChildViewById(rootView, id);
      if (selectViewPager == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new InlineControlSelectCellBinding((LinearLayout) rootView, dotsView, goButtonTextView,
          selectViewPager, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the bottom_sheet_va_table layout, whose root is a LinearLayout holding an OutputTableView
 * and a Toolbar. inflate creates the tree and can attach it, then bind resolves the children. The
 * container field is the root itself, taken by cast and not looked up by id, so only table and
 * toolbar can be reported as missing.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.nowchat.ui.views.OutputTableView;

public final class BottomSheetVaTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly under the container name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final OutputTableView table;

  @NonNull
  public final Toolbar toolbar;

  private BottomSheetVaTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull OutputTableView table, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.table = table;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVaTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVaTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; a requested attach is done by
    // addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_va_table, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVaTableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout container = (LinearLayout) rootView;

      // table is checked first; if both children are absent, the error names table.
      id = R.id.table;
      OutputTableView table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; rootView and container are passed the same
      // reference.
      return new BottomSheetVaTableBinding((LinearLayout) rootView, container, table, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

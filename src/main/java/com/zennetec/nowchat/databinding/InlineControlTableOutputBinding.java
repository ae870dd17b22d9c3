/*
 * Gives typed access to the inline_control_table_output layout: a LinearLayout root with divider,
 * output_table, see_all_textview and table_name_textview children. inflate inflates without
 * attaching, adds the root to the parent if asked, then hands it to bind. bind resolves the four
 * ids in that order and builds the holder from them. Snake_case ids map onto camelCase fields, so
 * outputTable comes from output_table, and an id that is not found stops bind with an exception
 * naming it.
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
import com.zennetec.nowchat.ui.views.OutputTableView;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlTableOutputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final OutputTableView outputTable;

  @NonNull
  public final TextView seeAllTextview;

  @NonNull
  public final TextView tableNameTextview;

  private InlineControlTableOutputBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull OutputTableView outputTable, @NonNull TextView seeAllTextview,
      @NonNull TextView tableNameTextview) {
    this.rootView = rootView;
    this.divider = divider;
    this.outputTable = outputTable;
    this.seeAllTextview = seeAllTextview;
    this.tableNameTextview = tableNameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlTableOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlTableOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment happens in the branch below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inline_control_table_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlTableOutputBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each failed lookup leaves id at the value just tried, so the message reports the first gap;
    // with see_all_textview and table_name_textview both absent, see_all_textview is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.output_table;
      OutputTableView outputTable = ViewBindings.findChildViewById(rootView, id);
      if (outputTable == null) {
        break missingId;
      }

      id = R.id.see_all_textview;
      TextView seeAllTextview = ViewBindings.findChildViewById(rootView, id);
      if (seeAllTextview == null) {
        break missingId;
      }

      id = R.id.table_name_textview;
      TextView tableNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (tableNameTextview == null) {
        break missingId;
      }

      return new InlineControlTableOutputBinding((LinearLayout) rootView, divider, outputTable,
          seeAllTextview, tableNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

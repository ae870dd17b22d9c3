/*
 * Binds the row_multi_link_item layout to a holder with typed fields for its contextTextView,
 * descriptionTextView and labelTextView children and for the root LinearLayout. inflate builds the
 * tree and hands the root to bind. bind looks up the three text views in order and throws on the
 * first absent one. multiLinkItem is not searched for: it is the root itself, so multiLinkItem and
 * getRoot() return the same object.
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

public final class RowMultiLinkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout multiLinkItem;

  private RowMultiLinkItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contextTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView labelTextView, @NonNull LinearLayout multiLinkItem) {
    this.rootView = rootView;
    this.contextTextView = contextTextView;
    this.descriptionTextView = descriptionTextView;
    this.labelTextView = labelTextView;
    this.multiLinkItem = multiLinkItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMultiLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMultiLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below so bind receives the row's own root; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_multi_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMultiLinkItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.contextTextView;
      TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // multiLinkItem is the root view itself, so it needs no lookup and no missing-id check. A
      // root of another type would fail this cast.
      LinearLayout multiLinkItem = (LinearLayout) rootView;

      return new RowMultiLinkItemBinding((LinearLayout) rootView, contextTextView,
          descriptionTextView, labelTextView, multiLinkItem);
    }
    // Only the three text-view ids can reach here, so the message never names multiLinkItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

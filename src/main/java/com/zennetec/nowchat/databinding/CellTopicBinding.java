/*
 * Wraps the cell_topic layout, a LinearLayout that must hold the topic title text view. inflate
 * creates the tree and can attach it to a parent, then bind resolves that single child or throws
 * naming its id.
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

public final class CellTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topicTitleTextView;

  private CellTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView topicTitleTextView) {
    this.rootView = rootView;
    this.topicTitleTextView = topicTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout root, which bind needs.
    View root = inflater.inflate(R.layout.cell_topic, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTopicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The one lookup, so a failure always reports topic_title_textView.
      id = R.id.topic_title_textView;
      TextView topicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without checking; any other root type throws
      // ClassCastException.
      return new CellTopicBinding((LinearLayout) rootView, topicTitleTextView);
    }
    // Reports the id as a resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

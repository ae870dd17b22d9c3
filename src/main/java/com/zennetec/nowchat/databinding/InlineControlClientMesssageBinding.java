/*
 * Wraps the inline_control_client_messsage layout in an object with typed references to its
 * sync-status image and its text view. inflate builds the layout and calls bind, which finds both
 * by ID and returns the binding, or throws naming the first one that is absent.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlClientMesssageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView syncStatus;

  @NonNull
  public final TextView textView;

  private InlineControlClientMesssageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView syncStatus, @NonNull TextView textView) {
    this.rootView = rootView;
    this.syncStatus = syncStatus;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlClientMesssageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlClientMesssageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.inline_control_client_messsage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlClientMesssageBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // syncStatus is checked before textView, so with both absent the error names syncStatus.
      id = R.id.syncStatus;
      ImageView syncStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout with no check; another root type throws
      // ClassCastException.
      return new InlineControlClientMesssageBinding((LinearLayout) rootView, syncStatus, textView);
    }
    // Converts the ID left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

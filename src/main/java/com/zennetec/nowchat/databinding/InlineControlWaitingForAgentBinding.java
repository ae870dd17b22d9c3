/*
 * Binds the inline_control_waiting_for_agent layout, a LinearLayout root with loadingDotsIndicator
 * and waitingForAgentTextView children, to a holder with typed fields for each. inflate creates
 * the tree and hands it to bind. bind resolves the children in order and returns the holder, or
 * throws naming the first id it could not find.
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
import com.zennetec.nowchat.ui.views.AgentLoadingDots;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class InlineControlWaitingForAgentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AgentLoadingDots loadingDotsIndicator;

  @NonNull
  public final TextView waitingForAgentTextView;

  private InlineControlWaitingForAgentBinding(@NonNull LinearLayout rootView,
      @NonNull AgentLoadingDots loadingDotsIndicator, @NonNull TextView waitingForAgentTextView) {
    this.rootView = rootView;
    this.loadingDotsIndicator = loadingDotsIndicator;
    this.waitingForAgentTextView = waitingForAgentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineControlWaitingForAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineControlWaitingForAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind. The
    // manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.inline_control_waiting_for_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineControlWaitingForAgentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.loadingDotsIndicator;
      // The typing indicator binding types this same id as LoadingDots; here the view must be an
      // AgentLoadingDots, because the generic lookup casts to the variable's type.
      AgentLoadingDots loadingDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsIndicator == null) {
        break missingId;
      }

      id = R.id.waitingForAgentTextView;
      // Checked second, so if both children are missing the error names loadingDotsIndicator, not
      // this one.
      TextView waitingForAgentTextView = ViewBindings.findChildViewById(rootView, id);
      if (waitingForAgentTextView == null) {
        break missingId;
      }

      return new InlineControlWaitingForAgentBinding((LinearLayout) rootView, loadingDotsIndicator,
          waitingForAgentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the chat_banners layout: a sub-header banner with avatar, name and message,
 * and a network status banner with its text. inflate creates the tree and can attach it to a
 * parent, then bind resolves each child. chatBannerContainer is the RelativeLayout root itself,
 * taken by cast, so it cannot be reported missing. The other six are looked up in a fixed order,
 * and the first absent one ends binding with an exception naming its id.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class ChatBannersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is never looked up separately.
   */
  @NonNull
  public final RelativeLayout chatBannerContainer;

  @NonNull
  public final RelativeLayout chatSubHeaderBanner;

  @NonNull
  public final ImageView liveAgentAvatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayoutCompat networkStatusBanner;

  @NonNull
  public final TextView networkStatusText;

  private ChatBannersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatBannerContainer, @NonNull RelativeLayout chatSubHeaderBanner,
      @NonNull ImageView liveAgentAvatar, @NonNull TextView message, @NonNull TextView name,
      @NonNull LinearLayoutCompat networkStatusBanner, @NonNull TextView networkStatusText) {
    this.rootView = rootView;
    this.chatBannerContainer = chatBannerContainer;
    this.chatSubHeaderBanner = chatSubHeaderBanner;
    this.liveAgentAvatar = liveAgentAvatar;
    this.message = message;
    this.name = name;
    this.networkStatusBanner = networkStatusBanner;
    this.networkStatusText = networkStatusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, is handed to bind.
    View root = inflater.inflate(R.layout.chat_banners, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBannersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-view error.
      RelativeLayout chatBannerContainer = (RelativeLayout) rootView;

      // Lookups follow a fixed order, and id is set before each one; if, for example, both name
      // and message are absent, message is reported, because it is checked first.
      id = R.id.chat_sub_header_banner;
      RelativeLayout chatSubHeaderBanner = ViewBindings.findChildViewById(rootView, id);
      if (chatSubHeaderBanner == null) {
        break missingId;
      }

      id = R.id.live_agent_avatar;
      ImageView liveAgentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (liveAgentAvatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The network status views are checked after the sub-header views, so they are reported only
      // when all four views before them exist.
      id = R.id.network_status_banner;
      LinearLayoutCompat networkStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusBanner == null) {
        break missingId;
      }

      id = R.id.network_status_text;
      TextView networkStatusText = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView and chatBannerContainer receive the
      // same reference.
      return new ChatBannersBinding((RelativeLayout) rootView, chatBannerContainer,
          chatSubHeaderBanner, liveAgentAvatar, message, name, networkStatusBanner,
          networkStatusText);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

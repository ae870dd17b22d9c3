/*
 * Holds typed references to the views of the activity_chat layout. inflate builds the view tree
 * and can attach it to a parent, then passes the root to bind. bind looks up six required children
 * by id in a fixed order and throws on the first one it cannot find. The root must be a
 * CoordinatorLayout, because bind casts it without checking.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentHolder;

  @NonNull
  public final FrameLayout fullScreenVideoLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout viewContainer;

  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentHolder,
      @NonNull FrameLayout fullScreenVideoLayout, @NonNull ImageView logoImageView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.fullScreenVideoLayout = fullScreenVideoLayout;
    this.logoImageView = logoImageView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that it returns the layout root and not the parent;
    // attaching is done separately below, and bind always gets the root.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its id, so after a break, id names the view that was missing; the
      // order of lookups decides which id is reported when several are absent.
      id = R.id.fragment_holder;
      FragmentContainerView fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.full_screen_video_layout;
      FrameLayout fullScreenVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenVideoLayout == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityChatBinding((CoordinatorLayout) rootView, fragmentHolder,
          fullScreenVideoLayout, logoImageView, titleTextView, toolbar, viewContainer);
    }
    // Turns the numeric id into its full resource name, for example
    // com.zennetec.nowchat:id/toolbar, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

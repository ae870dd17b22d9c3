/*
 * Wraps the fragment_topic_picker layout, rooted at a CoordinatorLayout, in an object with typed
 * references to its close button, title, toolbar and topic list. inflate builds the tree and
 * defers to bind. bind looks each view up by ID in that order and either returns a binding or
 * throws naming the first missing ID.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class FragmentTopicPickerBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Typed as the imported TextView class, not android.widget.TextView.
   */
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topicRecyclerView;

  private FragmentTopicPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView topicRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topicRecyclerView = topicRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the layout parameters. The root is attached below only
    // if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_topic_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicPickerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The layout ID is title_text_view while the field is titleTextView, so the two names differ
      // in form.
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

      id = R.id.topicRecyclerView;
      RecyclerView topicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topicRecyclerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; any other root type ends in ClassCastException even
      // though all four lookups passed.
      return new FragmentTopicPickerBinding((CoordinatorLayout) rootView, closeButton, titleTextView,
          toolbar, topicRecyclerView);
    }
    // The message names the resource of the first view not found, for example the toolbar ID if
    // only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

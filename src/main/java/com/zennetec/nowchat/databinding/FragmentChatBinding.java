/*
 * Wraps the fragment_chat layout, whose root is a RelativeLayout, in an object holding typed
 * references to its eleven named parts, one of which is itself a nested binding. bind looks up
 * each child by ID in a fixed order and hands the banners view to ChatBannersBinding.bind. It
 * builds the binding only after every lookup succeeds; the first miss ends in an exception naming
 * that ID. The inflate overloads inflate the layout and then call bind, so both paths share the
 * same checks.
 */
package com.zennetec.nowchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zennetec.nowchat.R;
import com.zennetec.sdk.mam.ui.views.TextView;
import com.zennetec.voice.ui.SineVisualizerView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout anchoredControlContainer;

  /**
   * A nested binding rather than a view: bind wraps the view found under the banners ID with
   * ChatBannersBinding.bind.
   */
  @NonNull
  public final ChatBannersBinding banners;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View blockingView;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final MaterialButton newMessagesButton;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SineVisualizerView sineVisualizerView;

  @NonNull
  public final RelativeLayout snackbarContainer;

  @NonNull
  public final RecyclerView suggestionssRecyclerView;

  @NonNull
  public final TextView voiceInput;

  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout anchoredControlContainer, @NonNull ChatBannersBinding banners,
      @NonNull View blockingView, @NonNull ImageView mic,
      @NonNull MaterialButton newMessagesButton, @NonNull FrameLayout progressBarContainer,
      @NonNull RecyclerView recyclerView, @NonNull SineVisualizerView sineVisualizerView,
      @NonNull RelativeLayout snackbarContainer, @NonNull RecyclerView suggestionssRecyclerView,
      @NonNull TextView voiceInput) {
    this.rootView = rootView;
    this.anchoredControlContainer = anchoredControlContainer;
    this.banners = banners;
    this.blockingView = blockingView;
    this.mic = mic;
    this.newMessagesButton = newMessagesButton;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.sineVisualizerView = sineVisualizerView;
    this.snackbarContainer = snackbarContainer;
    this.suggestionssRecyclerView = suggestionssRecyclerView;
    this.voiceInput = voiceInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      id = R.id.anchoredControlContainer;
      LinearLayout anchoredControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (anchoredControlContainer == null) {
        break missingId;
      }

      id = R.id.banners;
      // The included layout is found as a plain View and checked for null here, so a missing
      // include is reported with the banners ID before any nested binding is attempted.
      View banners = ViewBindings.findChildViewById(rootView, id);
      if (banners == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind happens even if a later view turns
      // out to be missing and the whole call throws.
      ChatBannersBinding bannersBinding = ChatBannersBinding.bind(banners);

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.newMessagesButton;
      MaterialButton newMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (newMessagesButton == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sineVisualizerView;
      SineVisualizerView sineVisualizerView = ViewBindings.findChildViewById(rootView, id);
      if (sineVisualizerView == null) {
        break missingId;
      }

      // This ID and voice_input below are underscored, unlike their fields, so searching the
      // layout for the field names will not find them.
      id = R.id.snackbar_container;
      RelativeLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.suggestionssRecyclerView;
      RecyclerView suggestionssRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionssRecyclerView == null) {
        break missingId;
      }

      id = R.id.voice_input;
      TextView voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point, matching the @NonNull fields. The root
      // is cast, so a root that is not a RelativeLayout throws ClassCastException.
      return new FragmentChatBinding((RelativeLayout) rootView, anchoredControlContainer,
          bannersBinding, blockingView, mic, newMessagesButton, progressBarContainer, recyclerView,
          sineVisualizerView, snackbarContainer, suggestionssRecyclerView, voiceInput);
    }
    // id holds the ID of the failed lookup, so for a layout without the mic the message carries
    // the mic's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

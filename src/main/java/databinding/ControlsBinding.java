/*
 * Binds the video player's controls layout by looking up each required child view by id and
 * holding it in a final field. inflate always inflates without attaching, adds the root to the
 * parent itself when asked, and then hands the root to bind. bind checks the ten children in a
 * fixed order and fails on the first one it cannot find, naming that id. As a result, a returned
 * binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.support.R;

/**
 * Binding for the video player's overlay: a FrameLayout root with the playback controls and the
 * offline state.
 */
public final class ControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controlsContainer;

  @NonNull
  public final Button fullScreenButton;

  @NonNull
  public final LinearLayout offlineContainer;

  @NonNull
  public final ImageView offlineIcon;

  @NonNull
  public final TextView offlineMessage;

  @NonNull
  public final Button playButton;

  @NonNull
  public final Button replayButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView timeLabel;

  private ControlsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout controlsContainer,
      @NonNull Button fullScreenButton, @NonNull LinearLayout offlineContainer,
      @NonNull ImageView offlineIcon, @NonNull TextView offlineMessage, @NonNull Button playButton,
      @NonNull Button replayButton, @NonNull SeekBar seekBar, @NonNull Button shareButton,
      @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.fullScreenButton = fullScreenButton;
    this.offlineContainer = offlineContainer;
    this.offlineIcon = offlineIcon;
    this.offlineMessage = offlineMessage;
    this.playButton = playButton;
    this.replayButton = replayButton;
    this.seekBar = seekBar;
    this.shareButton = shareButton;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.controls, parent, false);
    if (attachToParent) {
      // Attaching here rather than through inflate keeps root as the inflated layout itself;
      // inflate with attach true would return the parent instead.
      parent.addView(root);
    }
    // bind does the lookups and throws if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found. For
      // example, a layout without seek_bar fails on seek_bar after the first seven lookups
      // succeed.
      id = R.id.controls_container;
      // findChildViewById searches the root's descendants, so the views may sit at any depth below
      // it.
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_button;
      Button fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.offline_container;
      LinearLayout offlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineContainer == null) {
        break missingId;
      }

      id = R.id.offline_icon;
      ImageView offlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineIcon == null) {
        break missingId;
      }

      id = R.id.offline_message;
      TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessage == null) {
        break missingId;
      }

      id = R.id.play_button;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.replay_button;
      Button replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ControlsBinding((FrameLayout) rootView, controlsContainer, fullScreenButton,
          offlineContainer, offlineIcon, offlineMessage, playButton, replayButton, seekBar,
          shareButton, timeLabel);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers see a missing view as that
    // exception rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

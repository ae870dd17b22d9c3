/*
 * Holds the mode switcher's linear-layout root and its two image buttons, found by plain id lookup
 * with no data binding and no dirty tracking. Both inflate overloads end in bind, which checks
 * each required child in turn and throws a NullPointerException naming the resource of the first
 * one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.support.R;

/** Binding of filter_mode_switcher: the match-all and match-any buttons. */
public final class FilterModeSwitcherBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView intersectionButton;

  @NonNull
  public final android.widget.ImageView unionButton;

  private FilterModeSwitcherBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView intersectionButton, @NonNull android.widget.ImageView unionButton) {
    this.rootView = rootView;
    this.intersectionButton = intersectionButton;
    this.unionButton = unionButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterModeSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterModeSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own root; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_mode_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterModeSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id on the missing view;
    // e.g. if intersection_button is found but union_button is not, the message names
    // union_button.
    missingId: {
      id = R.id.intersection_button;
      android.widget.ImageView intersectionButton = ViewBindings.findChildViewById(rootView, id);
      if (intersectionButton == null) {
        break missingId;
      }

      id = R.id.union_button;
      android.widget.ImageView unionButton = ViewBindings.findChildViewById(rootView, id);
      if (unionButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with a
      // ClassCastException.
      return new FilterModeSwitcherBinding((android.widget.LinearLayout) rootView, intersectionButton, unionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

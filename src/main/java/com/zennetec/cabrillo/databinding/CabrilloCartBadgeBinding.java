/*
 * Wraps the inflated cart badge layout, a FrameLayout root holding a badge text view and an icon,
 * so callers reach both children through typed fields. Both inflate overloads end in bind, which
 * looks up each child by id and throws at once if one is absent.
 */
package com.zennetec.cabrillo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennetec.cabrillo.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public final class CabrilloCartBadgeBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final TextView menuBadge;

  public final ImageView menuBadgeIcon;

  private CabrilloCartBadgeBinding(FrameLayout rootView, TextView menuBadge,
      ImageView menuBadgeIcon) {
    this.rootView = rootView;
    this.menuBadge = menuBadge;
    this.menuBadgeIcon = menuBadgeIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CabrilloCartBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view by hand, so the returned root is the
   * layout's own view rather than the parent. parent must be non-null whenever attachToParent is
   * true.
   */
  public static CabrilloCartBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cabrillo_cart_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CabrilloCartBadgeBinding bind(View rootView) {
    int id;
    // id holds the id being looked up when a break happens, so the exception names the first
    // missing view; for example, if the badge is found but the icon is not, the message names
    // menu_badge_icon.
    missingName: {
      id = R.id.menu_badge;
      TextView menuBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuBadge == null) {
        break missingName;
      }

      id = R.id.menu_badge_icon;
      ImageView menuBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeIcon == null) {
        break missingName;
      }

      return new CabrilloCartBadgeBinding((FrameLayout) rootView, menuBadge, menuBadgeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the view references of an application row for a generated subclass. The subclass passes
 * the root layout, the inner row layout, the favourite toggle, the icon and the name text to the
 * protected constructor. This class hands the binding component, root and observed-field count to
 * ViewDataBinding and keeps the views in final public fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of ApplicationItemBinding: an application row with its icon, name and favourite toggle. */
public abstract class ApplicationItemBindingBase extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.LinearLayout applicationItemLinearLayout;

  @NonNull
  public final android.widget.ToggleButton favoriteToggleButton;

  @NonNull
  public final com.zennetec.mobilesky.ui.core.views.IconView iconView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView nameTextView;

  /**
   * The view arguments are stored exactly as given, so each field holds whatever the subclass
   * passed for it.
   */
  protected ApplicationItemBindingBase(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      android.widget.LinearLayout rootLayout,
      android.widget.LinearLayout applicationItemLinearLayout,
      android.widget.ToggleButton favoriteToggleButton,
      com.zennetec.mobilesky.ui.core.views.IconView iconView,
      com.zennetec.sdk.mam.ui.views.TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.applicationItemLinearLayout = applicationItemLinearLayout;
    this.favoriteToggleButton = favoriteToggleButton;
    this.iconView = iconView;
    this.nameTextView = nameTextView;
  }
}

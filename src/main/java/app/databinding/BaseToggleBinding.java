/*
 * Holds a check box row's views and two variables for a generated subclass. The constructor stores
 * the display text, the check box and the container. mItem carries the ThemeColors and mChecked
 * the checked state, each read by a getter and written through an abstract setter the subclass
 * implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of ToggleItemBinding: a check box row whose tint follows the theme. */
public abstract class BaseToggleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView displayValueTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox toggle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @Bindable
  protected app.theme.ThemeColors mItem;

  /**
   * A boxed Boolean, so it has three states: true, false, and null before any value is set.
   */
  @Bindable
  protected java.lang.Boolean mChecked;

  protected BaseToggleBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView displayValueTextView,
      androidx.appcompat.widget.AppCompatCheckBox toggle,
      androidx.constraintlayout.widget.ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayValueTextView = displayValueTextView;
    this.toggle = toggle;
    this.container = container;
  }

  @Nullable
  public app.theme.ThemeColors getItem() {
    return mItem;
  }

  @Nullable
  public java.lang.Boolean getChecked() {
    return mChecked;
  }

  public abstract void setItem(@Nullable app.theme.ThemeColors item);

  public abstract void setChecked(@Nullable java.lang.Boolean checked);
}

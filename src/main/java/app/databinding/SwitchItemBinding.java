/*
 * Binds the notifications switch and tints its thumb with the theme's primary colour. Setting the
 * theme raises the single dirty bit and asks for a rebind. executeBindings takes and clears the
 * bit under the lock and, when a theme is set, wraps the primary colour in a ColorStateList for
 * the thumb. Only the thumb is tinted; the track keeps the colours from its layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of enable_notifications_switch: the switch that turns notifications on, tinted with the theme. */
public class SwitchItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The switch goes in slot 1 of the bindings array; the root is at 0.
    sViewsWithIds.put(R.id.notifications_enabled_switch, 1);
  }

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat notificationsEnabledSwitch;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Every bit starts set, so the binding is pending from construction on; the constructor's
   * invalidateAll narrows this to bit 0.
   */
  private long mDirtyFlags = -1L;

  public SwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.notificationsEnabledSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The first pass runs with no theme and leaves the switch as laid out.
    invalidateAll();
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    // Stored before the bit is raised, so the pass this triggers reads it; null is stored as well
    // and then leaves the tint unchanged.
    this.mThemeColors = themeColors;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getThemeColors() {
    return mThemeColors;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only dirty bit, and it stands for the theme.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // The app has no BR class: variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The copy and the clear happen under one lock, so a setter that runs during the pass raises
      // a bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      if (themeColors != null) {
        // ColorStateList.valueOf gives one colour for every state, so the thumb looks the same
        // whether it is checked or unchecked.
        notificationsEnabledSwitch.setThumbTintList(android.content.res.ColorStateList.valueOf(themeColors.getPrimaryColor()));
      }
    }
  }
}

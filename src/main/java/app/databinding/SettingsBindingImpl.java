/*
 * Binds a settings row: title and subtitle in a left column, a SwitchCompat toggle in a right
 * column, a divider and an included error_banner. setItem and setViewModel each mark bit 0x1 and
 * request a rebind. executeBindings tints the switch thumb from the item's primary color, then
 * runs the error banner's own pass. invalidateAll, hasPendingBindings and setLifecycleOwner are
 * forwarded to the error banner, so the row and its banner act together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;
import settings.SettingsNotificationsFragmentViewModel;

/** Implementation of SettingsBinding for item_settings: a settings row with a switch. */
public class SettingsBindingImpl extends SettingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots: 0 is the root, 1 the view that holds the include, 2 the error_banner binding,
    // and 3 to 8 the IDs listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1,
        new String[] {"error_banner"},
        new int[] {2},
        new int[] {R.layout.error_banner});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_column, 3);
    sViewsWithIds.put(R.id.title_view, 4);
    sViewsWithIds.put(R.id.subtitle_view, 5);
    sViewsWithIds.put(R.id.right_column, 6);
    sViewsWithIds.put(R.id.toggle, 7);
    sViewsWithIds.put(R.id.divider, 8);
  }

  private long mDirtyFlags = -1L;

  public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (androidx.appcompat.widget.SwitchCompat) bindings[7],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[4],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[5],
        (android.view.View) bindings[8],
        (android.widget.LinearLayout) bindings[3],
        (android.widget.LinearLayout) bindings[6],
        (app.databinding.ErrorBannerBinding) bindings[2]);
    ((View) bindings[0]).setTag(null);
    ((View) bindings[1]).setTag(null);
    // Registering the banner as contained before invalidateAll ties its rebinds to this row from
    // the first pass.
    setContainedBinding((ViewDataBinding) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable app.theme.ThemeColors item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SettingsNotificationsFragmentViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the banner too makes a full rebind repaint it along with the row.
    errorBanner.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The row still counts as pending while the banner has unapplied changes.
    if (errorBanner.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  // The app has no BR class: variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down ties the banner to the same lifecycle as the row.
    errorBanner.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      // A null item leaves the switch's current thumb tint unchanged.
      if (mItem != null) {
        // ColorStateList.valueOf builds a single-color list, so the thumb shows the same primary
        // color in every state, checked or not.
        toggle.setThumbTintList(android.content.res.ColorStateList.valueOf(mItem.getPrimaryColor()));
      }
    }
    // The banner's pass runs outside the dirty check, so it executes even when this row had no
    // change of its own.
    executeBindingsOn(errorBanner);
  }
}

/*
 * Fills the inherited view fields of a map location editing screen and applies theme colours from
 * its model. The constructor maps nine slots, hands the views and the included toolbar binding to
 * the superclass, and registers that toolbar as a child. The three setters share one dirty bit and
 * each requests a rebind. executeBindings then tints the toolbar and the save button from the
 * model and runs the toolbar's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;
import custommap.MapStatus;

/** Implementation of CustomMapEditLocationBinding for fragment_custom_map_edit_location. */
public class CustomMapEditLocationBindingImpl extends CustomMapEditLocationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0,
        new String[] {"custom_map_toolbar"},
        new int[] {1},
        new int[] {R.layout.custom_map_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.map_view, 3);
    sViewsWithIds.put(R.id.progress_view, 4);
    sViewsWithIds.put(R.id.content_layout, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.list, 7);
    sViewsWithIds.put(R.id.save_button, 8);
  }

  private long mDirtyFlags = -1L;

  public CustomMapEditLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private CustomMapEditLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not in slot order. For example, the
    // save button is slot 8 but the third view argument, and the toolbar binding in slot 1 is
    // passed last.
    super(bindingComponent, root, 0,
        (androidx.appcompat.widget.AppCompatImageButton) bindings[2],
        (com.mappedin.sdk.MPIMapView) bindings[3],
        (com.google.android.material.button.MaterialButton) bindings[8],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
        (android.view.View) bindings[6],
        (androidx.recyclerview.widget.RecyclerView) bindings[7],
        (com.zennetec.nowviews.ProgressView) bindings[4],
        (app.databinding.CustomMapToolbarBinding) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // There is no null check here. The cast takes the include's binding as present, and
    // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all use
    // toolbarBinding without a check.
    setContainedBinding((ViewDataBinding) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable app.theme.ThemeColors model) {
    this.mModel = model;
    synchronized (this) {
      // Model, location and status all set bit 0x1, so any of them triggers the same full pass.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setLocation(@Nullable app.customMap.CustomMapLocation location) {
    this.mLocation = location;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setStatus(@Nullable MapStatus status) {
    this.mStatus = status;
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
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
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
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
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
    // Only mModel is read in this pass; a null model leaves the current toolbar and button colours
    // as they are.
    if (dirtyFlags != 0) {
      if (mModel != null) {
        toolbarBinding.toolbar.setBackgroundColor(mModel.getToolbarColor());
        // ColorStateList.valueOf gives a list with one colour for every state, so the button keeps
        // the primary colour when pressed or disabled.
        saveButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(mModel.getPrimaryColor()));
      }
    }
    executeBindingsOn(toolbarBinding);
  }
}

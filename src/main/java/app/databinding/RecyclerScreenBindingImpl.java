/*
 * Binds the recycler_screen layout: a list under an included toolbar_simple layout, with theme
 * colors passed down to the toolbar. setModel marks bit 0x1 and requests a rebind. executeBindings
 * then hands the model to the toolbar binding and runs the toolbar's own pass right after, so the
 * color change reaches the toolbar in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all reach the included toolbar too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Implementation of RecyclerScreenBinding for recycler_screen: a list under toolbar_simple. */
public class RecyclerScreenBindingImpl extends RecyclerScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 is the ConstraintLayout root, 1 is the view that holds the include, 2 is the
    // included toolbar binding and 3 is the recycler view.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1,
        new String[] {"toolbar_simple"},
        new int[] {2},
        new int[] {R.layout.toolbar_simple});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  private long mDirtyFlags = -1L;

  public RecyclerScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RecyclerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (androidx.recyclerview.widget.RecyclerView) bindings[3],
        (app.databinding.ToolbarSimpleBinding) bindings[2]);
    ((View) bindings[0]).setTag(null);
    ((View) bindings[1]).setTag(null);
    // The toolbar binding is linked as contained before invalidateAll, so the first rebind covers
    // both layouts.
    setContainedBinding((ViewDataBinding) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable app.theme.ThemeColors model) {
    this.mModel = model;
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
    // Invalidating the toolbar as well makes a full rebind repaint it, not just this layout.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while the toolbar has unapplied changes, even when this
    // binding's own flag is clear.
    if (toolbarLayout.hasPendingBindings()) {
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
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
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
      // The toolbar's model is only passed on when this binding itself has a pending change.
      toolbarLayout.setModel(mModel);
    }
    // Runs outside the dirty check, so the toolbar's pass happens even when this binding had
    // nothing to apply.
    executeBindingsOn(toolbarLayout);
  }
}

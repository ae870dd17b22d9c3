/*
 * Binds a screen made of an included toolbar layout above a frame container. The toolbar's binding
 * sits in slot 1 and is registered as a child. Every lifecycle call here (invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings) passes on to that child. The
 * container is a plain view field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of activity_environment_edit: a toolbar with a back button above the fragment container. */
public class EditEnvironmentBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: the root at 0, the included custom_map_toolbar binding at 1 and the container
    // at 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"custom_map_toolbar"},
        new int[] {1},
        new int[] {R.layout.custom_map_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 2);
  }

  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * Typed as the nested binding rather than a view, so its Toolbar view is reached through
   * toolbar.toolbar.
   */
  @NonNull
  public final app.databinding.CustomMapToolbarBinding toolbar;

  private long mDirtyFlags = -1L;

  public EditEnvironmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private EditEnvironmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (android.widget.FrameLayout) bindings[2];
    this.toolbar = (app.databinding.CustomMapToolbarBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    // Unlike ChartBinding, this class has no null check: each later use of toolbar calls into it
    // directly.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending pass in the child makes the whole screen report pending work.
    if (toolbar.hasPendingBindings()) {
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
    toolbar.setLifecycleOwner(lifecycleOwner);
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
    // The parent writes nothing itself, so this call is the only effect of its pass; it runs every
    // time, whether or not the parent is dirty.
    executeBindingsOn(toolbar);
  }
}

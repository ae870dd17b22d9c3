/*
 * Gives typed access to a toolbar's navigation button, title and action button; the toolbar itself
 * is the root. No variables are bound, so each pass only clears the dirty flags. The caller sets
 * text, icons and listeners through the public fields. The flag and lock handling matches the
 * other bindings in this package.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of toolbar_layout: a toolbar with a navigation button, a title and an action button. */
public class ToolbarLayoutBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The ids fill slots 1 to 3 in this order: navigation button, title, action button.
    sViewsWithIds.put(R.id.nav_button, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.action_button, 3);
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageButton navButton;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final com.google.android.material.button.MaterialButton actionButton;

  /**
   * Every bit starts set, so the binding is pending until its first pass.
   */
  private long mDirtyFlags = -1L;

  public ToolbarLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root toolbar and its three children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0, the root, is the toolbar.
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
    this.navButton = (android.widget.ImageButton) bindings[1];
    this.title = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.actionButton = (com.google.android.material.button.MaterialButton) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules a pass that only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Nothing observable is registered, so no field change can ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // With nothing bound, clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Gives typed access to a cell's container, title, value and action icon. No variables are bound,
 * so each pass only clears the dirty flags, and callers fill the views themselves through the
 * public fields. The locking, invalidation and pending check follow the same pattern as the themed
 * bindings, but there is nothing to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of text_cell: a cell with a title, a value and an action icon. */
public class TextCellBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The ids map to slots 1 to 3; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.value_text, 2);
    sViewsWithIds.put(R.id.action_icon, 3);
  }

  @NonNull
  public final android.widget.LinearLayout cellContainer;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleText;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView valueText;

  @NonNull
  public final android.widget.ImageView actionIcon;

  /**
   * Every bit starts set, so the binding is pending until its first pass.
   */
  private long mDirtyFlags = -1L;

  public TextCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root and the three views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The container is the root view itself, at slot 0.
    this.cellContainer = (android.widget.LinearLayout) bindings[0];
    this.titleText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.valueText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.actionIcon = (android.widget.ImageView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules one pass, and that pass only clears the flags.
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
    // With no local fields registered, no change can arrive here; false means nothing needs a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Nothing is bound, so the pass ends once the flags are cleared; after that,
      // hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }
}

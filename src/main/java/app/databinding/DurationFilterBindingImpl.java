/*
 * Fills the inherited view fields of a duration filter row and colours its action text from a
 * theme model. The constructor maps nine slots and passes them to the superclass, root first.
 * setItem and setDurationFilter each store their value and set the shared dirty bit.
 * executeBindings then applies the item's primary colour.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Implementation of DurationFilterBinding for item_duration_filter. */
public class DurationFilterBindingImpl extends DurationFilterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout, 1);
    sViewsWithIds.put(R.id.title_view, 2);
    sViewsWithIds.put(R.id.value_view, 3);
    sViewsWithIds.put(R.id.separator, 4);
    sViewsWithIds.put(R.id.label_view, 5);
    sViewsWithIds.put(R.id.helper_view, 6);
    sViewsWithIds.put(R.id.action_view, 7);
    sViewsWithIds.put(R.id.view, 8);
  }

  /**
   * All bits are set until the constructor's invalidateAll leaves only 0x1.
   */
  private long mDirtyFlags = -1L;

  public DurationFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0 plus the eight ids from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DurationFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root ConstraintLayout (slot 0) is itself one of the view arguments, and slot 8 is passed
    // second, so the argument order follows the superclass, not the slot numbers.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.view.View) bindings[8],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[2],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[3],
        (android.view.View) bindings[4],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[5],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[6],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[7]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable app.theme.ThemeColors item) {
    this.mItem = item;
    synchronized (this) {
      // Both setters set the same bit, so changing either one reruns the whole pass.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setDurationFilter(@Nullable com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter durationFilter) {
    this.mDurationFilter = durationFilter;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only mItem is read here; with a null item, the action view keeps whatever colour it had
    // before.
    if (dirtyFlags != 0) {
      if (mItem != null) {
        actionView.setTextColor(mItem.getPrimaryColor());
      }
    }
  }
}

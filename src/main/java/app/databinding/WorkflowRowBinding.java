/*
 * Gives typed access to one workflow row: the connector above, the state icon, the connector below
 * and the label. No variables are bound, so each pass only clears the dirty flags. Whoever fills
 * the row sets the icon and label, and shows or hides the connectors, through the public fields.
 * The locking and invalidation follow the same pattern as the other bindings in this package.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of row_workflow: one state of a workflow with the connectors to its neighbours. */
public class WorkflowRowBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The ids map to slots 1 to 4 in this order; slot 0 is the root.
    sViewsWithIds.put(R.id.top_connector, 1);
    sViewsWithIds.put(R.id.state_icon, 2);
    sViewsWithIds.put(R.id.bottom_connector, 3);
    sViewsWithIds.put(R.id.label_text, 4);
  }

  @NonNull
  public final android.view.View topConnector;

  @NonNull
  public final com.zennetec.mobilesky.ui.core.views.IconView stateIcon;

  @NonNull
  public final android.view.View bottomConnector;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView labelText;

  /**
   * Every bit starts set, so the binding is pending until its first pass.
   */
  private long mDirtyFlags = -1L;

  public WorkflowRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root and the four views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WorkflowRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.topConnector = (android.view.View) bindings[1];
    this.stateIcon = (com.zennetec.mobilesky.ui.core.views.IconView) bindings[2];
    this.bottomConnector = (android.view.View) bindings[3];
    this.labelText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[4];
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
    // No observable fields are registered, so no change reaches this method with work to do.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags completes the pass; nothing is applied.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Finds the cells screen's title, pinned-cell container and list by id and keeps a cells view
 * model for the layout. Setting the view model raises the one dirty bit and schedules a rebind.
 * The binding pass only clears the flags and writes no view, so code that uses this binding
 * reaches these views through the fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_cells: the cells template's title, pinned cells and list. */
public class FragmentCellsBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.upper_cell_container, 2);
    // Indexes 1 to 3 follow slot 0, the root, giving the four slots passed to mapBindings.
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final android.widget.FrameLayout upperCellContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Nullable
  private com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateViewModel mViewModel;

  private long mDirtyFlags = -1L;

  public FragmentCellsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentCellsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.upperCellContainer = (android.widget.FrameLayout) bindings[2];
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The value is stored before the bit is raised, so the pass that clears the bit reads this
   * model.
   */
  public void setViewModel(@Nullable com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.documents.templates.cells.CellsTemplateViewModel getViewModel() {
    return mViewModel;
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
    // Returning false reports the id as unknown, so a generic variable call changes neither state
    // nor flags.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, since the constructor passes 0 local fields, so no change
    // callback can arrive here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear happen under the lock, so a setter that runs during the pass raises the
    // bit again instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

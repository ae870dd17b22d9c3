/*
 * Binds one donut chart legend row: a section title above a container with a shape image, a second
 * shape image and a label. All of these are looked up through sViewsWithIds into a 6-slot array
 * and kept as fields. The binding takes no variables, so its pass sets no view and only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of row_donut_chart_legend: a donut section title and its legend entry. */
public class DonutLegendBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Uses the same legend ids as ChartLegendBinding, each shifted up one slot to make room for
    // section_title at slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.section_title, 1);
    sViewsWithIds.put(R.id.legend_container, 2);
    sViewsWithIds.put(R.id.legend_shape, 3);
    sViewsWithIds.put(R.id.accessible_legend_shape, 4);
    sViewsWithIds.put(R.id.legend_label, 5);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView sectionTitle;

  @NonNull
  public final android.widget.LinearLayout legendContainer;

  @NonNull
  public final android.widget.ImageView legendShape;

  @NonNull
  public final android.widget.ImageView accessibleLegendShape;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView legendLabel;

  private long mDirtyFlags = -1L;

  public DonutLegendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five listed ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DonutLegendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sectionTitle = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.legendContainer = (android.widget.LinearLayout) bindings[2];
    this.legendShape = (android.widget.ImageView) bindings[3];
    this.accessibleLegendShape = (android.widget.ImageView) bindings[4];
    this.legendLabel = (com.zennetec.sdk.mam.ui.views.TextView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves exactly bit 0x1 set and schedules a pass; until that pass runs, hasPendingBindings
    // returns true.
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
    // Returns false for every id, so setting a variable through ViewDataBinding's generic call has
    // no effect here.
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
      // Taking and clearing the flag under the lock keeps this pass in step with invalidateAll on
      // another thread.
      mDirtyFlags = 0;
    }
  }
}

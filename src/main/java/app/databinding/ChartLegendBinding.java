/*
 * Binds one chart legend row: a container, a shape image, a second shape image and a label, found
 * through sViewsWithIds and stored as fields. The binding takes no variables and writes no view in
 * executeBindings. The public fields are the only way this class exposes the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of row_chart_legend: one legend entry of a chart. */
public class ChartLegendBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.legend_container, 1);
    sViewsWithIds.put(R.id.legend_shape, 2);
    sViewsWithIds.put(R.id.accessible_legend_shape, 3);
    sViewsWithIds.put(R.id.legend_label, 4);
  }

  @NonNull
  public final android.widget.LinearLayout legendContainer;

  @NonNull
  public final android.widget.ImageView legendShape;

  @NonNull
  public final android.widget.ImageView accessibleLegendShape;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView legendLabel;

  private long mDirtyFlags = -1L;

  public ChartLegendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ChartLegendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.legendContainer = (android.widget.LinearLayout) bindings[1];
    this.legendShape = (android.widget.ImageView) bindings[2];
    this.accessibleLegendShape = (android.widget.ImageView) bindings[3];
    this.legendLabel = (com.zennetec.sdk.mam.ui.views.TextView) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Moves the flag from all bits set to 0x1 and asks for a rebind, so the first pass clears it.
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
    // Returns false because no observable fields were registered (the count is 0 in the super
    // call), so nothing here can ask for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The lock pairs with invalidateAll and hasPendingBindings, so the 64-bit flag is never read
      // half-written.
      mDirtyFlags = 0;
    }
  }
}

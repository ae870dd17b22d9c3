/*
 * Binds the chart layout through thirteen slots. Slot 1 holds the nested binding of an included
 * filter layout, and the other slots hold views found through sViewsWithIds. The nested binding is
 * tied to this one, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass on to it when it is present. The binding takes no variables and writes no view itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/**
 * Binding of chart_view: the header of the selected point, up to three charts, their filter chips,
 * legend and the reset-zoom button.
 */
public class ChartBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are fourteen layout slots. The call below says that the root (slot 0) includes
    // chart_filter_layout, whose binding goes into slot 1, so slot 1 is left out of sViewsWithIds.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0,
        new String[] {"chart_filter_layout"},
        new int[] {1},
        new int[] {R.layout.chart_filter_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.primary_chart, 2);
    sViewsWithIds.put(R.id.secondary_chart, 3);
    sViewsWithIds.put(R.id.tertiary_chart, 4);
    sViewsWithIds.put(R.id.reset_layout, 5);
    sViewsWithIds.put(R.id.reset_button, 6);
    sViewsWithIds.put(R.id.chart_title, 7);
    sViewsWithIds.put(R.id.chart_header, 8);
    sViewsWithIds.put(R.id.chart_value, 9);
    sViewsWithIds.put(R.id.header_value, 10);
    sViewsWithIds.put(R.id.chart_summary, 11);
    sViewsWithIds.put(R.id.chart_empty_label, 12);
    sViewsWithIds.put(R.id.legend, 13);
  }

  @NonNull
  public final com.github.mikephil.charting.charts.LineChart primaryChart;

  @NonNull
  public final com.github.mikephil.charting.charts.BarChart secondaryChart;

  @NonNull
  public final com.github.mikephil.charting.charts.LineChart tertiaryChart;

  @NonNull
  public final android.widget.LinearLayout resetLayout;

  @NonNull
  public final com.google.android.material.button.MaterialButton resetButton;

  /**
   * Marked nullable, so every use of this field in this class checks it before calling into it.
   */
  @Nullable
  public final app.databinding.ChartFilterLayoutBinding filterLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartTitle;

  @NonNull
  public final android.widget.LinearLayout chartHeader;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartValue;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView headerValue;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartSummary;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView chartEmptyLabel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView legend;

  /**
   * Every bit starts set, so the binding reads as pending until the constructor's invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for a 14-slot array holding the root, the included binding and twelve views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.primaryChart = (com.github.mikephil.charting.charts.LineChart) bindings[2];
    this.secondaryChart = (com.github.mikephil.charting.charts.BarChart) bindings[3];
    this.tertiaryChart = (com.github.mikephil.charting.charts.LineChart) bindings[4];
    this.resetLayout = (android.widget.LinearLayout) bindings[5];
    this.resetButton = (com.google.android.material.button.MaterialButton) bindings[6];
    this.filterLayout = (app.databinding.ChartFilterLayoutBinding) bindings[1];
    this.chartTitle = (com.zennetec.sdk.mam.ui.views.TextView) bindings[7];
    this.chartHeader = (android.widget.LinearLayout) bindings[8];
    this.chartValue = (com.zennetec.sdk.mam.ui.views.TextView) bindings[9];
    this.headerValue = (com.zennetec.sdk.mam.ui.views.TextView) bindings[10];
    this.chartSummary = (com.zennetec.sdk.mam.ui.views.TextView) bindings[11];
    this.chartEmptyLabel = (com.zennetec.sdk.mam.ui.views.TextView) bindings[12];
    this.legend = (androidx.recyclerview.widget.RecyclerView) bindings[13];
    ((View) bindings[0]).setTag(null);
    if (this.filterLayout != null) {
      // Registers the child so that the framework treats it as part of this binding's tree.
      setContainedBinding(this.filterLayout);
    }
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the child as well makes a full rebind reach the filter chips, not just this
    // layout.
    if (filterLayout != null) {
      filterLayout.invalidateAll();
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
    // Pending work in the child counts as pending for the whole tree, so a caller that flushes on
    // this result also flushes the filter layout.
    if (filterLayout != null && filterLayout.hasPendingBindings()) {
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
    // The child gets the same owner, so any lifecycle-aware bindings inside it follow the same
    // lifecycle.
    if (filterLayout != null) {
      filterLayout.setLifecycleOwner(lifecycleOwner);
    }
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
    if (filterLayout != null) {
      // Runs the child's pass from within the parent's, after the parent's flags are cleared; it
      // runs whether or not the parent was dirty.
      executeBindingsOn(filterLayout);
    }
  }
}

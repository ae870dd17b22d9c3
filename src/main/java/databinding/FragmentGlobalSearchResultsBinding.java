/*
 * Exposes the search results screen's typo suggestion row, source pills, grouped and flat lists
 * and empty state, and keeps a view model and theme colors. It uses four dirty bits: 0x1 when the
 * results LiveData changes, 0x2 for a new view model, 0x4 for new theme colors and 0x8 for a full
 * invalidation. The binding pass acts only when 0x1, 0x2 or 0x8 is set. It then re-observes the
 * view model's results and switches which list is visible. Observing that LiveData is what feeds
 * 0x1 back through onFieldChange.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/**
 * Binding of fragment_global_search_results: the grouped and flat result lists with source pills.
 * The view model's results decide which list shows: the grouped one for grouped results, the flat one
 * otherwise.
 */
public class FragmentGlobalSearchResultsBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_typo_suggestion_container, 1);
    sViewsWithIds.put(R.id.tv_corrected_query, 2);
    sViewsWithIds.put(R.id.tv_original_query, 3);
    sViewsWithIds.put(R.id.sv_source_pills, 4);
    sViewsWithIds.put(R.id.chip_group, 5);
    sViewsWithIds.put(R.id.rv_grouped_recycler_view, 6);
    sViewsWithIds.put(R.id.rv_non_grouped_recycler_view, 7);
    // Eight ids fill slots 1 to 8 after the root at 0, so mapBindings gets 9.
    sViewsWithIds.put(R.id.ll_empty_state_container, 8);
  }

  @NonNull
  public final android.widget.LinearLayout llTypoSuggestionContainer;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvCorrectedQuery;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvOriginalQuery;

  @NonNull
  public final android.widget.HorizontalScrollView svSourcePills;

  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroup;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGroupedRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNonGroupedRecyclerView;

  @NonNull
  public final android.widget.LinearLayout llEmptyStateContainer;

  @Nullable
  private com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel mViewModel;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  private long mDirtyFlags = -1L;

  public FragmentGlobalSearchResultsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentGlobalSearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 holds the results LiveData observed in executeBindings.
    super(bindingComponent, root, 1);
    this.llTypoSuggestionContainer = (android.widget.LinearLayout) bindings[1];
    this.tvCorrectedQuery = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.tvOriginalQuery = (com.zennetec.sdk.mam.ui.views.TextView) bindings[3];
    this.svSourcePills = (android.widget.HorizontalScrollView) bindings[4];
    this.chipGroup = (com.google.android.material.chip.ChipGroup) bindings[5];
    this.rvGroupedRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
    this.rvNonGroupedRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[7];
    this.llEmptyStateContainer = (android.widget.LinearLayout) bindings[8];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel getViewModel() {
    return mViewModel;
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    this.mThemeColors = themeColors;
    synchronized (this) {
      // Bit 0x4 lies outside the 0xb mask tested in executeBindings, so new theme colors alone
      // schedule a pass that changes no view.
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getThemeColors() {
    return mThemeColors;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only 0x8, which is inside the 0xb mask, so a full invalidation reruns the results
      // observation and the list switch.
      mDirtyFlags = 0x8L;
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
    // Slot 0: the view model's search results.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true makes the framework request a rebind, and bit 0x1 lets that pass through
      // the 0xb mask.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xb is 0x1 | 0x2 | 0x8: a results change, a new view model or a full invalidation. Example:
    // if only setThemeColors ran, the flags are 0x4, 0x4 & 0xb is 0, and nothing is updated.
    if ((dirtyFlags & 0xbL) != 0) {
      androidx.lifecycle.LiveData<com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel.SearchResultsState> results =
          mViewModel != null ? mViewModel.searchResults() : null;
      // Registering slot 0 on each pass moves the observer to the current view model's LiveData; a
      // null view model passes null and drops any earlier observation.
      updateLiveDataRegistration(0, results);
      com.zennetec.mobilesky.ui.search.GlobalSearchResultsViewModel.SearchResultsState state =
          results != null ? results.getValue() : null;
      // A null view model, a LiveData with no value yet and a non-grouped state all give false,
      // which shows the flat list and hides the grouped one.
      boolean grouped = state != null && state.isGrouped();
      rvGroupedRecyclerView.setVisibility(grouped ? View.VISIBLE : View.GONE);
      rvNonGroupedRecyclerView.setVisibility(grouped ? View.GONE : View.VISIBLE);
    }
  }
}

/*
 * Binds the form screen's toolbar, tabs, segment list and header, and pull-to-refresh spinner to a
 * theme, three visibility flags and the view model's loading state. The setters store their value,
 * set the one dirty bit and schedule a rebind. The loading LiveData is the only value observed,
 * through slot 0, and a change there runs onFieldChange and then the same pass. executeBindings
 * reads every input under that one bit, so any change rewrites every bound property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_form_screen: the form's toolbar, tabs or segments, action header, pages and empty state. */
public class FormScreenBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Nine identified views fill slots 1 to 9 of the ten-slot array that mapBindings fills; slot 0
    // is the root.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tabs, 2);
    sViewsWithIds.put(R.id.action_header, 3);
    sViewsWithIds.put(R.id.action_header_divider, 4);
    sViewsWithIds.put(R.id.segment_header, 5);
    sViewsWithIds.put(R.id.segment_list, 6);
    sViewsWithIds.put(R.id.swipe_refresh, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.empty_state_container, 9);
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final android.widget.FrameLayout actionHeader;

  @NonNull
  public final android.view.View actionHeaderDivider;

  @NonNull
  public final android.widget.FrameLayout segmentHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView segmentList;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.FrameLayout emptyStateContainer;

  /**
   * Read only as the source of the loading LiveData; no other member of it is bound.
   */
  @Nullable
  private app.form.screen.FormScreenViewModel mViewModel;

  @Nullable
  private app.theme.ThemeColors mTheme;

  @Nullable
  private java.lang.Boolean mShowTabs;

  @Nullable
  private java.lang.Boolean mIsSegmented;

  @Nullable
  private java.lang.Boolean mHasSegmentHeader;

  @Nullable
  private java.lang.Boolean mIsModifiedOffline;

  /**
   * Starts with every bit set so hasPendingBindings reports true before the constructor's
   * invalidateAll narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FormScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FormScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, which executeBindings fills with the loading LiveData.
    super(bindingComponent, root, 1);
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
    this.tabs = (com.google.android.material.tabs.TabLayout) bindings[2];
    this.actionHeader = (android.widget.FrameLayout) bindings[3];
    this.actionHeaderDivider = (android.view.View) bindings[4];
    this.segmentHeader = (android.widget.FrameLayout) bindings[5];
    this.segmentList = (androidx.recyclerview.widget.RecyclerView) bindings[6];
    this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7];
    this.viewPager = (androidx.viewpager.widget.ViewPager) bindings[8];
    this.emptyStateContainer = (android.widget.FrameLayout) bindings[9];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replacing the view model makes the next pass move the slot 0 observer from the old model's
   * loading LiveData to the new one's.
   */
  public void setViewModel(@Nullable app.form.screen.FormScreenViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.form.screen.FormScreenViewModel getViewModel() {
    return mViewModel;
  }

  public void setTheme(@Nullable app.theme.ThemeColors theme) {
    this.mTheme = theme;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getTheme() {
    return mTheme;
  }

  public void setShowTabs(@Nullable java.lang.Boolean showTabs) {
    this.mShowTabs = showTabs;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getShowTabs() {
    return mShowTabs;
  }

  public void setIsSegmented(@Nullable java.lang.Boolean isSegmented) {
    this.mIsSegmented = isSegmented;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getIsSegmented() {
    return mIsSegmented;
  }

  public void setHasSegmentHeader(@Nullable java.lang.Boolean hasSegmentHeader) {
    this.mHasSegmentHeader = hasSegmentHeader;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getHasSegmentHeader() {
    return mHasSegmentHeader;
  }

  public void setIsModifiedOffline(@Nullable java.lang.Boolean isModifiedOffline) {
    this.mIsModifiedOffline = isModifiedOffline;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getIsModifiedOffline() {
    return mIsModifiedOffline;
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

  /** Slot 0 is the view model's loading state: a change binds again. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changes reported for any other slot are ignored; returning true tells the base class a
    // rebind is needed.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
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
    if (dirtyFlags != 0) {
      app.theme.ThemeColors theme = mTheme;
      java.lang.Boolean showTabs = mShowTabs;
      java.lang.Boolean isSegmented = mIsSegmented;
      java.lang.Boolean hasSegmentHeader = mHasSegmentHeader;
      // With no view model the loading source is null, and registering null drops any earlier
      // observer on slot 0.
      androidx.lifecycle.LiveData<java.lang.Boolean> loading = mViewModel != null ? mViewModel.getLoadingLiveData() : null;
      // Registering on each pass keeps slot 0 on the current model's LiveData; its changes reach
      // onFieldChange only while the binding has a lifecycle owner.
      updateLiveDataRegistration(0, loading);
      // The pull-to-refresh spinner shows while the form loads.
      swipeRefresh.setRefreshing(safeUnbox(loading != null ? loading.getValue() : null));
      // Without a theme the toolbar and tab indicator keep their current colours; nothing is
      // reset.
      if (theme != null) {
        toolbar.setBackgroundColor(theme.getToolbarColor());
        tabs.setSelectedTabIndicatorColor(theme.getPrimaryColor());
      }
      // A null flag counts as false, so the tabs and segment list stay hidden until their flags
      // are set to true.
      tabs.setVisibility(safeUnbox(showTabs) ? View.VISIBLE : View.GONE);
      segmentList.setVisibility(safeUnbox(isSegmented) ? View.VISIBLE : View.GONE);
      // The header needs both flags; e.g. isSegmented true with hasSegmentHeader null gives true
      // && false, so the header is GONE while the list shows.
      segmentHeader.setVisibility(safeUnbox(isSegmented) && safeUnbox(hasSegmentHeader) ? View.VISIBLE : View.GONE);
    }
  }
}

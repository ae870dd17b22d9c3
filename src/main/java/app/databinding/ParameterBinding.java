/*
 * Binds a reference-value picker screen that embeds three child bindings: a toolbar include and
 * two footer-button includes. The constructor maps ten slots and adopts the children with
 * setContainedBinding. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each handle this binding first and then pass the call on to all three children.
 * Six nullable variables share one dirty bit. A pass colors the toolbar and the all button from
 * the theme, then switches between the full list and the selected list using the all-selected
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_reference_list: the reference-value picker with its all and selected lists. */
public class ParameterBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten slots, matching the count given to mapBindings. setIncludes(0, ...) says the root (slot
    // 0) holds the toolbar_layout include bound into slot 1. setIncludes(4, ...) says the view in
    // slot 4 holds two footer_button includes bound into slots 5 and 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_layout});
    sIncludes.setIncludes(4,
        new String[] {"footer_button", "footer_button"},
        new int[] {5, 6},
        new int[] {R.layout.footer_button, R.layout.footer_button});
    // The id'd views take the remaining slots 2, 3, 7, 8 and 9. Slot 4 has no id entry and is
    // found by its layout tag, which is why the constructor clears its tag along with the root's.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_layout, 2);
    sViewsWithIds.put(R.id.search_view, 3);
    sViewsWithIds.put(R.id.reference_list, 7);
    sViewsWithIds.put(R.id.selected_list, 8);
    sViewsWithIds.put(R.id.empty_view, 9);
  }

  @NonNull
  public final android.widget.FrameLayout searchLayout;

  @NonNull
  public final search.ToolbarSearchView searchView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView referenceList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectedList;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptyView;

  @NonNull
  public final app.databinding.ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final app.databinding.FooterButtonBinding allButton;

  @NonNull
  public final app.databinding.FooterButtonBinding selectedButton;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  @Nullable
  private com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input mInput;

  @Nullable
  private java.lang.Boolean mMultiSelect;

  @Nullable
  private java.lang.Boolean mIsAllSelected;

  @Nullable
  private java.lang.Integer mSelectedCount;

  @Nullable
  private java.lang.Boolean mAllPagesLoaded;

  private long mDirtyFlags = -1L;

  public ParameterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ParameterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.searchLayout = (android.widget.FrameLayout) bindings[2];
    this.searchView = (search.ToolbarSearchView) bindings[3];
    this.referenceList = (androidx.recyclerview.widget.RecyclerView) bindings[7];
    this.selectedList = (androidx.recyclerview.widget.RecyclerView) bindings[8];
    this.emptyView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[9];
    this.toolbarLayout = (app.databinding.ToolbarLayoutBinding) bindings[1];
    this.allButton = (app.databinding.FooterButtonBinding) bindings[5];
    this.selectedButton = (app.databinding.FooterButtonBinding) bindings[6];
    ((View) bindings[0]).setTag(null);
    ((View) bindings[4]).setTag(null);
    // Registers this binding as the children's container, so a rebind requested by a child goes up
    // to this binding and the child's pass runs from executeBindings here.
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.allButton);
    setContainedBinding(this.selectedButton);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ParameterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates fragment_reference_list through DataBindingUtil, which returns the binding for that
    // layout. With attachToRoot false, the caller adds the view to root itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reference_list, root, attachToRoot);
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    this.mThemeColors = themeColors;
    synchronized (this) {
      // Like every setter here, this sets the one shared bit 0x1, so changing any variable reruns
      // the whole pass.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getThemeColors() {
    return mThemeColors;
  }

  public void setInput(@Nullable com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input input) {
    this.mInput = input;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input getInput() {
    return mInput;
  }

  public void setMultiSelect(@Nullable java.lang.Boolean multiSelect) {
    this.mMultiSelect = multiSelect;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getMultiSelect() {
    return mMultiSelect;
  }

  public void setIsAllSelected(@Nullable java.lang.Boolean isAllSelected) {
    this.mIsAllSelected = isAllSelected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getIsAllSelected() {
    return mIsAllSelected;
  }

  public void setSelectedCount(@Nullable java.lang.Integer selectedCount) {
    this.mSelectedCount = selectedCount;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getSelectedCount() {
    return mSelectedCount;
  }

  public void setAllPagesLoaded(@Nullable java.lang.Boolean allPagesLoaded) {
    this.mAllPagesLoaded = allPagesLoaded;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getAllPagesLoaded() {
    return mAllPagesLoaded;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The children are invalidated too, so a full refresh reaches the toolbar and both footer
    // buttons in the same pass.
    toolbarLayout.invalidateAll();
    allButton.invalidateAll();
    selectedButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any child counts as pending here, because that work runs only through this
    // binding's executeBindings.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (allButton.hasPendingBindings()) {
      return true;
    }
    if (selectedButton.hasPendingBindings()) {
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
    // Passed on so that the included bindings observe the same lifecycle as this one.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
    allButton.setLifecycleOwner(lifecycleOwner);
    selectedButton.setLifecycleOwner(lifecycleOwner);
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
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      java.lang.Boolean isAllSelected = mIsAllSelected;
      // With no theme set, the toolbar and all-button colors stay as they were; the list
      // visibility below is applied either way.
      if (themeColors != null) {
        toolbarLayout.toolbar.setBackgroundColor(themeColors.getToolbarColor());
        // The "all" button is filled while the whole list shows, outlined otherwise.
        int primary = themeColors.getPrimaryColor();
        // For example, with isAllSelected true and primary color P, the button gets background P,
        // border P and white text. With false or null it gets a white background, border P and
        // text P.
        allButton.setBackgroundColor(safeUnbox(isAllSelected) ? primary : android.graphics.Color.WHITE);
        allButton.setBorderColor(primary);
        allButton.setTextColor(safeUnbox(isAllSelected) ? android.graphics.Color.WHITE : primary);
      }
      // Exactly one list shows. True shows referenceList and hides selectedList; false or null
      // (safeUnbox gives false) does the reverse.
      referenceList.setVisibility(safeUnbox(isAllSelected) ? View.VISIBLE : View.GONE);
      selectedList.setVisibility(safeUnbox(isAllSelected) ? View.GONE : View.VISIBLE);
    }
    // The children run after this binding's own changes, so the toolbar background set above is
    // already in place. They run even when this binding had no dirty bits.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(allButton);
    executeBindingsOn(selectedButton);
  }
}

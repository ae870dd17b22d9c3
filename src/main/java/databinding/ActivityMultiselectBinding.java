/*
 * Binds the multiselect screen to a SelectionState and ThemeColors. Setting either variable marks
 * the binding dirty and requests a rebind. executeBindings then registers the state's three
 * observables in slots 0 to 2, so a later change to any of them comes back through onFieldChange
 * and binds again. Each pass derives the button bar's visibility, which of the list and the empty
 * view is shown, the clear button's enabled state and the toolbar colour from the current values.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of activity_multiselect: the list of values to pick, with select-all and clear for multiple choice. */
public class ActivityMultiselectBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.empty_view, 4);
    sViewsWithIds.put(R.id.button_bar, 5);
    sViewsWithIds.put(R.id.select_all_button, 6);
    sViewsWithIds.put(R.id.clear_button, 7);
    sViewsWithIds.put(R.id.footer_text, 8);
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView toolbarTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptyView;

  @NonNull
  public final android.widget.LinearLayout buttonBar;

  @NonNull
  public final com.google.android.material.button.MaterialButton selectAllButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton clearButton;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView footerText;

  /**
   * Null until setState is called. A null state reads as single choice, not empty, and with
   * nothing selected.
   */
  @Nullable
  private com.zennetec.mobilesky.ui.core.activity.MultiselectActivity.SelectionState mState;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  private long mDirtyFlags = -1L;

  public ActivityMultiselectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root and the eight views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityMultiselectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed fields, matching the registration slots used in executeBindings.
    super(bindingComponent, root, 3);
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
    this.toolbarTitle = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    this.emptyView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[4];
    this.buttonBar = (android.widget.LinearLayout) bindings[5];
    this.selectAllButton = (com.google.android.material.button.MaterialButton) bindings[6];
    this.clearButton = (com.google.android.material.button.MaterialButton) bindings[7];
    this.footerText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[8];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setState(@Nullable com.zennetec.mobilesky.ui.core.activity.MultiselectActivity.SelectionState state) {
    this.mState = state;
    synchronized (this) {
      // Both setters share bit 1, so setting either one rebinds every view.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.core.activity.MultiselectActivity.SelectionState getState() {
    return mState;
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    this.mThemeColors = themeColors;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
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
      // The flag is reset to 1 rather than OR-ed, since a single bit covers every binding.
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
    // Any change of an observed field binds the views again.
    synchronized (this) {
      // The ids are ignored: any of the three registered fields sets the same bit.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      com.zennetec.mobilesky.ui.core.activity.MultiselectActivity.SelectionState state = mState;
      app.theme.ThemeColors themeColors = mThemeColors;
      // Registering again on each pass moves the listener to the current state's observables;
      // passing null drops the listener once the state is gone.
      updateRegistration(0, state != null ? state.isMultiselect : null);
      updateRegistration(1, state != null ? state.hasSelection : null);
      updateRegistration(2, state != null ? state.isEmpty : null);
      // With no state both booleans fall back to false, so the button bar hides, the list shows
      // and the empty view hides.
      boolean multiselect = state != null && state.isMultiselect.get();
      boolean empty = state != null && state.isEmpty.get();
      buttonBar.setVisibility(multiselect ? View.VISIBLE : View.GONE);
      // Clear is enabled only while something is selected: hasSelection true enables it, and false
      // or a null state disables it.
      clearButton.setEnabled(state != null && state.hasSelection.get());
      // The list and the empty view are exclusive, so exactly one of them is visible.
      recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
      emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
      // Without theme colours the toolbar keeps whatever background it already has, including one
      // set by an earlier pass.
      if (themeColors != null) {
        toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
  }
}

/*
 * Binds the notification settings screen: a recycler list, a progress bar, a no-network message
 * and an included toolbar binding. The theme's toolbar colour is the only bound value. Setting the
 * theme raises the dirty bit and asks for a rebind. executeBindings paints the included toolbar
 * and then runs the included binding's own pending work. Invalidation, the pending check and the
 * lifecycle owner are all passed on to the included binding so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_settings_notifications: the notification preferences list. */
public class SettingsNotificationsBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The include table is sized for the five slots of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // parameter_toolbar is included directly inside the root (index 0), and its binding is placed
    // at slot 1.
    sIncludes.setIncludes(0,
        new String[] {"parameter_toolbar"},
        new int[] {1},
        new int[] {R.layout.parameter_toolbar});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 4 hold the views found by id, after the root at 0 and the include at 1.
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.no_network_view, 4);
  }

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView noNetworkView;

  @NonNull
  public final app.databinding.ParameterToolbarBinding toolbarLayout;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Every bit starts set, so the screen counts as pending from construction until its first pass.
   */
  private long mDirtyFlags = -1L;

  public SettingsNotificationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root, included toolbar, recycler, progress bar and no-network text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SettingsNotificationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    this.progressBar = (android.widget.ProgressBar) bindings[3];
    this.noNetworkView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[4];
    // Slot 1 holds a binding rather than a view, because mapBindings creates the included layout's
    // binding in that slot.
    this.toolbarLayout = (app.databinding.ParameterToolbarBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    // Makes the toolbar binding a child of this one, so its rebinds run as part of this binding's
    // passes.
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    // Stored before the bit is raised, so the pass this triggers reads it; null is stored too and
    // then leaves the toolbar's background unchanged.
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
      mDirtyFlags = 0x1L;
    }
    // Invalidating this binding also invalidates the included toolbar, so both are redone on the
    // next pass.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending while the toolbar binding has work, even when this binding's
    // own flags are clear.
    if (toolbarLayout.hasPendingBindings()) {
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
    // The included binding gets the same owner, so anything it observes follows the screen's
    // lifecycle.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared in one locked step; a setter that runs during the pass
      // leaves its bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      if (themeColors != null) {
        // The colour goes onto the toolbar view of the included layout; with no theme, that
        // toolbar keeps its previous background.
        toolbarLayout.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
    // This runs after this binding's own step and even when nothing here was dirty, so the
    // included binding's pending work always runs.
    executeBindingsOn(toolbarLayout);
  }
}

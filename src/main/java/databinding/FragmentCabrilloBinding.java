/*
 * Exposes the web page screen's progress bars, web view and button row. It drives an included
 * simple toolbar from two values: whether the toolbar shows, and the theme colors. Both setters
 * raise the same dirty bit and request a rebind, so a change to either value reapplies both in the
 * next pass. That pass sets the toolbar's visibility and variables, then runs the toolbar
 * binding's own pass so its views reflect the values just handed over. Invalidation, pending
 * checks and the lifecycle owner are passed on to the toolbar binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_cabrillo: the web view with its toolbar, progress and bottom buttons. */
public class FragmentCabrilloBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: 0 is the root, which holds the include, 1 gets the toolbar binding, and 2 to 5
    // get the views looked up by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_simple"},
        new int[] {1},
        new int[] {R.layout.toolbar_simple});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.web_view, 3);
    sViewsWithIds.put(R.id.spinner, 4);
    sViewsWithIds.put(R.id.bottom_buttons, 5);
  }

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView webView;

  @NonNull
  public final android.widget.ProgressBar spinner;

  @NonNull
  public final android.widget.LinearLayout bottomButtons;

  @NonNull
  public final app.databinding.ToolbarSimpleBinding toolbarBinding;

  @Nullable
  private java.lang.Boolean mToolbarVisible;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  private long mDirtyFlags = -1L;

  public FragmentCabrilloBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentCabrilloBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.webView = (com.zennetec.mobilesky.ui.cabrillo.AuthenticatedWebView) bindings[3];
    this.spinner = (android.widget.ProgressBar) bindings[4];
    this.bottomButtons = (android.widget.LinearLayout) bindings[5];
    this.toolbarBinding = (app.databinding.ToolbarSimpleBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    // Registering the toolbar as a child routes its rebind requests through this binding.
    setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  public void setToolbarVisible(@Nullable java.lang.Boolean toolbarVisible) {
    this.mToolbarVisible = toolbarVisible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getToolbarVisible() {
    return mToolbarVisible;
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
      mDirtyFlags = 0x1L;
    }
    // Invalidating the toolbar as well makes the next pass redraw it, not just this binding's own
    // part.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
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
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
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
      java.lang.Boolean toolbarVisible = mToolbarVisible;
      app.theme.ThemeColors themeColors = mThemeColors;
      // safeUnbox turns a null Boolean into false, so an unset value hides the toolbar with GONE
      // and passes false to setShowing. For example, setToolbarVisible(true) makes it VISIBLE and
      // showing.
      toolbarBinding.getRoot().setVisibility(safeUnbox(toolbarVisible) ? View.VISIBLE : View.GONE);
      toolbarBinding.setShowing(safeUnbox(toolbarVisible));
      toolbarBinding.setModel(themeColors);
    }
    // Runs after the variables are handed over, so the toolbar's pass sees the new model and
    // showing state in the same frame.
    executeBindingsOn(toolbarBinding);
  }
}

/*
 * Holds a trace screen's views, whose root includes one toolbar layout, and pushes a theme color
 * into that toolbar. Setting the theme colors raises a dirty bit and asks for a rebind. The later
 * binding pass reads that bit, paints the included toolbar's background and then runs the included
 * binding's own pass. Invalidation, pending checks and the lifecycle owner are all passed on to
 * the included binding, so the two are rebuilt and observed together.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of activity_debug_drawer_trace: a toolbar above the trace screens' navigation host. */
public class DebugDrawerTraceBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Two binding slots: 0 is the root, which holds the include, and 1 receives the included
    // toolbar binding, matching the count of 2 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_layout});
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  public final app.databinding.ToolbarLayoutBinding appBar;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 0x1, the
   * only bit this class uses.
   */
  private long mDirtyFlags = -1L;

  public DebugDrawerTraceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DebugDrawerTraceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.appBar = (app.databinding.ToolbarLayoutBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.appBar);
    setRootTag(root);
    invalidateAll();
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
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBar.hasPendingBindings()) {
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
    appBar.setLifecycleOwner(lifecycleOwner);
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
      // A null theme leaves the toolbar with whatever background it already had; nothing is reset.
      if (themeColors != null) {
        appBar.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
    executeBindingsOn(appBar);
  }
}

/*
 * Concrete binding for an environments screen layout. It maps six slots, hands the views to the
 * ParameterBindingBase constructor and implements that base's two setters with one shared dirty
 * bit. On each pass it paints the toolbar from the theme colors held in the inherited mItem field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Implementation of ParameterBindingBase for activity_environments, the environments screen. */
public class ParameterBindingBaseImpl extends ParameterBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.action_button, 4);
    sViewsWithIds.put(R.id.progress_bar, 5);
  }

  private long mDirtyFlags = -1L;

  public ParameterBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root in slot 0 and five id'd views in slots 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ParameterBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed by parameter, not in slot order (0, 4, 3, 5, 2, 1). The casts and slot
    // numbers must therefore stay aligned with the base constructor's parameter order.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (androidx.appcompat.widget.AppCompatButton) bindings[4],
        (android.widget.FrameLayout) bindings[3],
        (android.widget.ProgressBar) bindings[5],
        (android.widget.LinearLayout) bindings[2],
        (androidx.appcompat.widget.Toolbar) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable app.theme.ThemeColors item) {
    // mItem and mEnvironment are inherited fields. Both setters mark the same bit, so either one
    // schedules a full pass.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setEnvironment(@Nullable com.zennetec.mobilesky.ui.environments.EnvironmentLoginViewModel environment) {
    this.mEnvironment = environment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
      // A null theme leaves the toolbar background untouched. mItem is read directly rather than
      // snapshotted, so a setItem that arrives after the flags were cleared schedules its own
      // pass.
      if (mItem != null) {
        toolbar.setBackgroundColor(mItem.getToolbarColor());
      }
    }
  }
}

/*
 * Holds the outbox screen's views and its included toolbar binding, and colours the toolbar from
 * ThemeColors. The public constructor has mapBindings fill a three-slot array, and the private
 * constructor casts that array into fields. Each setter stores its value, raises the single dirty
 * bit and asks for a rebind; executeBindings later clears the bit and paints the toolbar. Every
 * override also forwards to the toolbar child, so the child is invalidated, checked, given the
 * lifecycle owner and executed along with this binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_outbox: the offline outbox list under its toolbar. */
public class FragmentOutboxBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, contains one include of toolbar_layout, and that include's binding goes
    // into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_layout});
    sViewsWithIds = new SparseIntArray();
    // The recycler view is found by its id and stored in slot 2, where the private constructor
    // reads it.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final app.databinding.ToolbarLayoutBinding toolbarInclude;

  @Nullable
  private com.zennetec.mobilesky.ui.offline.OutboxViewModel mViewModel;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll narrows
   * it to bit 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentOutboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentOutboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    this.toolbarInclude = (app.databinding.ToolbarLayoutBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.toolbarInclude);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The model is stored and the shared dirty bit is raised. The bind pass reads only the theme
   * colours, so the visible effect of this call is that the toolbar colour is applied again.
   */
  public void setViewModel(@Nullable com.zennetec.mobilesky.ui.offline.OutboxViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.offline.OutboxViewModel getViewModel() {
    return mViewModel;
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
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarInclude.hasPendingBindings()) {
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
    toolbarInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and zeroing the flags under the lock means a setter that runs during this pass
    // raises the bit again and triggers another pass, rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      // With no theme colours set, the toolbar keeps whatever background it already has.
      if (themeColors != null) {
        toolbarInclude.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
    // This runs outside the dirty check, so the toolbar child's own pending bindings execute even
    // when this binding had nothing to do.
    executeBindingsOn(toolbarInclude);
  }
}

/*
 * Binds the favourites toolbar and its title, and paints the toolbar with the theme's toolbar
 * colour. The colour source is held under the name model. Setting it raises the only dirty bit and
 * asks for a rebind. executeBindings clears the bit under the lock and applies the colour if a
 * model is set. The title is only exposed to the caller; no value is bound to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of toolbar_favorites_screen: the favourites toolbar, coloured by the theme. */
public class ToolbarFavoritesScreenBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The title goes to slot 1; the toolbar is the root, at slot 0.
    sViewsWithIds.put(R.id.title, 1);
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @Nullable
  private app.theme.ThemeColors mModel;

  /**
   * Every bit starts set, so the binding counts as pending from construction on.
   */
  private long mDirtyFlags = -1L;

  public ToolbarFavoritesScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root toolbar and the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ToolbarFavoritesScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The toolbar field and the root are the same view.
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
    this.title = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setModel(@Nullable app.theme.ThemeColors model) {
    // Stored before the bit is raised, so the pass this triggers reads it; null is stored too and
    // then leaves the background unchanged.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getModel() {
    return mModel;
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
      // The copy and the clear happen in one locked step; a setter that races the pass leaves its
      // bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors model = mModel;
      if (model != null) {
        // Only the background changes; the title's colours stay as laid out.
        toolbar.setBackgroundColor(model.getToolbarColor());
      }
    }
  }
}

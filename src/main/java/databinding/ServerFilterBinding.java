/*
 * Holds the server filter screen's views and included toolbar binding. The views are a progress
 * bar, an empty text, an error text and an apply button. Three variables drive the progress bar's
 * visibility, the empty text's visibility and the toolbar colour. mapBindings fills six slots: the
 * root at 0, the toolbar include at 1 and the four id views at 2 to 5. Each setter stores its
 * value, raises the one dirty bit and requests a rebind, and executeBindings clears the bit and
 * applies all three values again at once. The lifecycle owner, invalidation, pending checks and
 * bind passes also go to the toolbar child.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_server_filter: the filter list with its apply and save actions. */
public class ServerFilterBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, contains the toolbar_layout include, whose binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.empty_text, 3);
    sViewsWithIds.put(R.id.error_text, 4);
    sViewsWithIds.put(R.id.apply_button, 5);
  }

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptyText;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView errorText;

  @NonNull
  public final com.google.android.material.button.MaterialButton applyButton;

  @NonNull
  public final app.databinding.ToolbarLayoutBinding toolbarLayout;

  /**
   * Boxed and nullable; the bind pass reads null as false.
   */
  @Nullable
  private java.lang.Boolean mLoading;

  @Nullable
  private java.lang.Boolean mEmpty;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Starts with every bit set, so the binding is pending until the constructor's invalidateAll and
   * the first pass run.
   */
  private long mDirtyFlags = -1L;

  public ServerFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ServerFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.emptyText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[3];
    this.errorText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[4];
    this.applyButton = (com.google.android.material.button.MaterialButton) bindings[5];
    this.toolbarLayout = (app.databinding.ToolbarLayoutBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Calling any setter re-applies every bound value, since all three share one dirty bit.
   */
  public void setLoading(@Nullable java.lang.Boolean loading) {
    this.mLoading = loading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getLoading() {
    return mLoading;
  }

  public void setEmpty(@Nullable java.lang.Boolean empty) {
    this.mEmpty = empty;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getEmpty() {
    return mEmpty;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      java.lang.Boolean loading = mLoading;
      java.lang.Boolean empty = mEmpty;
      app.theme.ThemeColors themeColors = mThemeColors;
      if (themeColors != null) {
        toolbarLayout.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
      // safeUnbox turns null into false. For example, a loading value of null or FALSE gives GONE,
      // and only TRUE gives VISIBLE.
      progressBar.setVisibility(safeUnbox(loading) ? View.VISIBLE : View.GONE);
      // The empty text follows the same rule; this pass does not change errorText or applyButton.
      emptyText.setVisibility(safeUnbox(empty) ? View.VISIBLE : View.GONE);
    }
    // The toolbar child runs its own pending bindings on every pass.
    executeBindingsOn(toolbarLayout);
  }
}

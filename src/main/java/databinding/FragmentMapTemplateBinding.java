/*
 * Exposes a map screen's subtitle, map and empty-state containers, bottom sheet with directions
 * button and card list, and floating button. It also holds two included bindings, a toolbar and an
 * error banner. A view model and a resource resolver can be set; each raises the one dirty bit and
 * requests a rebind. The binding pass clears that bit and then runs each included binding's own
 * pass in turn, applying neither variable to a view. Invalidation, pending checks and the
 * lifecycle owner are forwarded to both included bindings, so they rebuild and observe along with
 * this one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_map_template: the map with its toolbar and the bottom sheet of item cards. */
public class FragmentMapTemplateBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // Both includes sit inside slot 1, a container below the root rather than the root itself; the
    // toolbar binding lands in slot 2 and the banner in slot 4.
    sIncludes.setIncludes(1,
        new String[] {"toolbar_layout", "error_banner"},
        new int[] {2, 4},
        new int[] {R.layout.toolbar_layout, R.layout.error_banner});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitle, 3);
    sViewsWithIds.put(R.id.map_container, 5);
    sViewsWithIds.put(R.id.empty_state_container, 6);
    sViewsWithIds.put(R.id.bottom_sheet_view, 7);
    sViewsWithIds.put(R.id.directions_button, 8);
    sViewsWithIds.put(R.id.card_list, 9);
    // Ids at 3 and 5 to 10, plus includes at 2 and 4 and containers at 0 and 1, use all eleven
    // slots, matching the count passed to mapBindings.
    sViewsWithIds.put(R.id.fab, 10);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView subtitle;

  @NonNull
  public final android.widget.FrameLayout mapContainer;

  @NonNull
  public final android.widget.FrameLayout emptyStateContainer;

  @NonNull
  public final android.widget.LinearLayout bottomSheetView;

  @NonNull
  public final com.google.android.material.button.MaterialButton directionsButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cardList;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  @NonNull
  public final app.databinding.ToolbarLayoutBinding toolbarLayout;

  /**
   * Holds the binding of the included error_banner layout, taken from slot 4.
   */
  @NonNull
  public final app.databinding.ErrorBannerBinding infoLayout;

  @Nullable
  private mapTemplate.MapTemplateViewModel mViewModel;

  /**
   * Typed as plain Object, so any value is accepted; the binding pass does not read it.
   */
  @Nullable
  private java.lang.Object mResourceResolver;

  private long mDirtyFlags = -1L;

  public FragmentMapTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentMapTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.subtitle = (com.zennetec.sdk.mam.ui.views.TextView) bindings[3];
    this.mapContainer = (android.widget.FrameLayout) bindings[5];
    this.emptyStateContainer = (android.widget.FrameLayout) bindings[6];
    this.bottomSheetView = (android.widget.LinearLayout) bindings[7];
    this.directionsButton = (com.google.android.material.button.MaterialButton) bindings[8];
    this.cardList = (androidx.recyclerview.widget.RecyclerView) bindings[9];
    this.fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10];
    this.toolbarLayout = (app.databinding.ToolbarLayoutBinding) bindings[2];
    this.infoLayout = (app.databinding.ErrorBannerBinding) bindings[4];
    ((View) bindings[0]).setTag(null);
    ((View) bindings[1]).setTag(null);
    // Registering both as children routes their rebind requests through this binding.
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.infoLayout);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable mapTemplate.MapTemplateViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public mapTemplate.MapTemplateViewModel getViewModel() {
    return mViewModel;
  }

  public void setResourceResolver(@Nullable java.lang.Object resourceResolver) {
    this.mResourceResolver = resourceResolver;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Object getResourceResolver() {
    return mResourceResolver;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    toolbarLayout.invalidateAll();
    infoLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checks its own flags first, then each include in order; pending work in any one makes the
    // whole binding report true.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (infoLayout.hasPendingBindings()) {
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
    infoLayout.setLifecycleOwner(lifecycleOwner);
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
    // Runs the included bindings' pending work now, toolbar first, so both are current when this
    // pass ends.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(infoLayout);
  }
}

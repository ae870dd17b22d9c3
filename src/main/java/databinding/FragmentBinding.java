/*
 * Looks up a map screen's four views by id in a five-slot binding array and exposes them as
 * fields: the map view, the status text, the carousel list and the button. It binds no variables.
 * The dirty flag is set by invalidateAll, and the binding pass only clears it. The pass writes
 * none of the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_custom_map: the custom indoor map, its status, the carousel of its places and the button that takes the chosen ones. */
public class FragmentBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are the indexes mapBindings fills: 0 is the root and 1 to 4 are these ids,
    // which is why the constructor passes 5.
    sViewsWithIds.put(R.id.map_view, 1);
    sViewsWithIds.put(R.id.map_status, 2);
    sViewsWithIds.put(R.id.carousel, 3);
    sViewsWithIds.put(R.id.selected_button, 4);
  }

  @NonNull
  public final com.mappedin.sdk.MPIMapView mapView;

  @NonNull
  public final android.widget.TextView mapStatus;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView carousel;

  @NonNull
  public final com.google.android.material.button.MaterialButton selectedButton;

  private long mDirtyFlags = -1L;

  public FragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mapView = (com.mappedin.sdk.MPIMapView) bindings[1];
    this.mapStatus = (android.widget.TextView) bindings[2];
    this.carousel = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    this.selectedButton = (com.google.android.material.button.MaterialButton) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty once, so hasPendingBindings reports true until the first pass runs.
    invalidateAll();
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
    // Takes and clears the flags under the lock; with no variables there is nothing to apply
    // afterwards.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds the section layout, which has no variables. The static table gives each of the three child
 * views a slot, and mapBindings fills those slots from the inflated root. The constructor casts
 * the slots into the public fields, and the dirty-flag methods run the data-binding rebind cycle,
 * which clears its flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of alp_item_section: a home-page section's title, its "see all" and its item rows. */
public class AlpItemSectionBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root, so the three ids take slots 1 to 3 and mapBindings is asked for
    // 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text_view, 1);
    sViewsWithIds.put(R.id.see_all_text_view, 2);
    sViewsWithIds.put(R.id.items_container, 3);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleTextView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView seeAllTextView;

  @NonNull
  public final android.widget.LinearLayout itemsContainer;

  /**
   * -1 sets every bit. The constructor's invalidateAll replaces it with 0x1, meaning a rebind is
   * pending, and executeBindings sets it back to 0.
   */
  private long mDirtyFlags = -1L;

  public AlpItemSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AlpItemSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, so onFieldChange never has
    // a change to report.
    super(bindingComponent, root, 0);
    this.titleTextView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.seeAllTextView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.itemsContainer = (android.widget.LinearLayout) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
      return mDirtyFlags != 0;
    }
  }

  // The app has no BR class: this binding has no variables.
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

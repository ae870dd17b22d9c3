/*
 * Holds one row's title text view and check box for a multi-select list, with no bindable
 * variables. mapBindings fills three slots: the root at 0, the title at 1 and the check box at 2.
 * Nothing in this binding writes to the views, so their text and checked state are set through the
 * public fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of item_multiselect: one value with its check box. */
public class ItemMultiselectBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.check_box, 2);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final android.widget.CheckBox checkBox;

  /**
   * All bits are set at first. invalidateAll in the constructor narrows this to 1 and the first
   * bind pass clears it; after that, hasPendingBindings reports false until invalidateAll runs
   * again.
   */
  private long mDirtyFlags = -1L;

  public ItemMultiselectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemMultiselectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.checkBox = (android.widget.CheckBox) bindings[2];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ItemMultiselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the binding created for item_multiselect; the row is attached to root only when
    // attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.item_multiselect, root, attachToRoot);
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
    // There is nothing to bind, so clearing the flags is the pass's only effect, and that ends the
    // pending state.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

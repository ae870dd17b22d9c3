/*
 * Wraps the user-picking screen's root and exposes its search toolbar and user list as fields,
 * with no data bound. mapBindings fills a three-slot array with the root in slot 0, and the
 * private constructor casts slots 1 and 2 into the fields before scheduling a first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_impersonate_list_users: a search toolbar above the list of users. */
public class FragmentImpersonateListUsersBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indexes the constructor casts, or a cast picks up the
    // wrong view and fails.
    sViewsWithIds.put(R.id.search_toolbar, 1);
    sViewsWithIds.put(R.id.users_list, 2);
  }

  @NonNull
  public final search.ToolbarSearchView searchToolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView usersList;

  private long mDirtyFlags = -1L;

  public FragmentImpersonateListUsersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentImpersonateListUsersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, since no value on this screen is watched for changes.
    super(bindingComponent, root, 0);
    this.searchToolbar = (search.ToolbarSearchView) bindings[1];
    this.usersList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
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
      // A pass only zeroes the flag, which is enough for hasPendingBindings to report false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
}

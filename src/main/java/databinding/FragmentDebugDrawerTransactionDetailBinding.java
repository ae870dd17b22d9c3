/*
 * Finds a transaction detail screen's timeline and list by id and holds four variables for it: the
 * detail model and three nullable colors for network, server and web. Each setter stores its
 * value, raises the same single dirty bit under the lock and requests a rebind. Any change
 * therefore marks the whole binding dirty. The binding pass takes and clears that bit but writes
 * neither view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_debug_drawer_transaction_detail: a transaction's timeline above its rows. */
public class FragmentDebugDrawerTransactionDetailBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timeline, 1);
    // Three slots: 0 is the root, 1 the timeline and 2 the list.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  @NonNull
  public final com.zennetec.mobilesky.ui.core.views.TimelineView timeline;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Nullable
  private models.TransactionDetailModel mModel;

  /**
   * Boxed and nullable; the getter returns null until a setter runs, and the binding pass does not
   * read it.
   */
  @Nullable
  private java.lang.Integer mNetworkColor;

  @Nullable
  private java.lang.Integer mServerColor;

  @Nullable
  private java.lang.Integer mWebColor;

  private long mDirtyFlags = -1L;

  public FragmentDebugDrawerTransactionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentDebugDrawerTransactionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.timeline = (com.zennetec.mobilesky.ui.core.views.TimelineView) bindings[1];
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the single bit 0x1, replacing the all-ones start value, and schedules the first pass.
    invalidateAll();
  }

  public void setModel(@Nullable models.TransactionDetailModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public models.TransactionDetailModel getModel() {
    return mModel;
  }

  public void setNetworkColor(@Nullable java.lang.Integer networkColor) {
    this.mNetworkColor = networkColor;
    // The field is written before the lock is taken. The lock covers only the flag, so
    // hasPendingBindings and the binding pass see a consistent bit.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getNetworkColor() {
    return mNetworkColor;
  }

  public void setServerColor(@Nullable java.lang.Integer serverColor) {
    this.mServerColor = serverColor;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getServerColor() {
    return mServerColor;
  }

  public void setWebColor(@Nullable java.lang.Integer webColor) {
    this.mWebColor = webColor;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getWebColor() {
    return mWebColor;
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
    // Clearing under the lock means a setter racing with the pass raises the bit afresh and
    // schedules another rebind.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

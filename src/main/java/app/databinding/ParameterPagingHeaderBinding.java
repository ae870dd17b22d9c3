/*
 * Binds an Input and a loading flag onto the paging header's title and progress bar. Each setter
 * stores its value, marks the single dirty bit and asks for a rebind. executeBindings later takes
 * and clears the flags under the instance lock and, if any were set, writes the label and the
 * progress visibility in one pass. Because every change sets the same bit, any change rewrites
 * both views. The constructor ends with invalidateAll, so the first pass runs even before any
 * setter is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of item_parameter_paging_header: the input label with a progress bar while a page loads. */
public class ParameterPagingHeaderBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view IDs to slots in the array mapBindings returns; slot 0 is the root, which is why the
   * count passed below is 3.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @Nullable
  private com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input mInput;

  @Nullable
  private java.lang.Boolean mLoading;

  /**
   * Nonzero means a rebind is pending. Only bit 0x1 is used, and the -1 start keeps the binding
   * dirty until the constructor's invalidateAll sets it to exactly 0x1.
   */
  private long mDirtyFlags = -1L;

  public ParameterPagingHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ParameterPagingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleView = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    ((View) bindings[0]).setTag(null);
    // The root's tag was cleared just before, so setRootTag can record this binding on the root
    // view.
    setRootTag(root);
    invalidateAll();
  }

  public void setInput(@Nullable com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input input) {
    this.mInput = input;
    synchronized (this) {
      // The bit is ORed in under the same lock that executeBindings uses to read and clear it, so
      // a change made during a pass is not lost.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input getInput() {
    return mInput;
  }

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
      com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input input = mInput;
      java.lang.Boolean loading = mLoading;
      // A null input clears the title text instead of leaving the old label.
      titleView.setText(input != null ? input.getLabel() : null);
      // safeUnbox turns a null Boolean into false, so setLoading(null) or a value never set leaves
      // the bar GONE, while setLoading(true) makes it VISIBLE.
      progressBar.setVisibility(safeUnbox(loading) ? View.VISIBLE : View.GONE);
    }
  }
}

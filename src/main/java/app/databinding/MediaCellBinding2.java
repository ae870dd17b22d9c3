/*
 * Binds the video cell, whose frame-layout root holds a video preview, an offline image and an
 * included media_cell layout with its own MediaCellBinding. This binding binds no value itself; it
 * keeps the included binding in step by passing on invalidation, the lifecycle owner and
 * pending-work checks, and by running the child's bindings inside its own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of media_video_cell: a video cell with its offline and invalid-media states. */
public class MediaCellBinding2 extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits in the root, slot 0, and mapBindings builds a MediaCellBinding from
    // media_cell for it in slot 3 of the four-slot array.
    sIncludes.setIncludes(0,
        new String[] {"media_cell"},
        new int[] {3},
        new int[] {R.layout.media_cell});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.video_view, 1);
    sViewsWithIds.put(R.id.offline_view, 2);
  }

  @NonNull
  public final android.widget.FrameLayout mediaContainer;

  @NonNull
  public final app.sgv.VideoPreviewBase videoView;

  @NonNull
  public final android.widget.ImageView offlineView;

  @NonNull
  public final app.databinding.MediaCellBinding invalidMediaLayout;

  private long mDirtyFlags = -1L;

  public MediaCellBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MediaCellBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mediaContainer = (android.widget.FrameLayout) bindings[0];
    this.videoView = (app.sgv.VideoPreviewBase) bindings[1];
    this.offlineView = (android.widget.ImageView) bindings[2];
    this.invalidMediaLayout = (app.databinding.MediaCellBinding) bindings[3];
    ((View) bindings[0]).setTag(null);
    // Marks the included binding as contained, so its rebind requests go through this binding
    // instead of being scheduled on their own.
    setContainedBinding(this.invalidMediaLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so a full rebind here also refreshes the included layout.
    invalidMediaLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending only in the included layout still counts as pending here.
    if (invalidMediaLayout.hasPendingBindings()) {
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
    // The included binding gets the same owner, so both follow one lifecycle.
    invalidMediaLayout.setLifecycleOwner(lifecycleOwner);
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
    // Runs the included binding's pending work as part of this pass; its own flags decide whether
    // anything changes.
    executeBindingsOn(invalidMediaLayout);
  }
}

/*
 * Binds the image upload layout and exposes its root FrameLayout, the picked image, the close
 * button and the progress overlay as fields filled once in the constructor. There are no variables
 * or observed fields, so invalidateAll and executeBindings only set and clear a dirty flag. The
 * binding itself never shows, hides or changes any of these views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of activity_image_upload: the picked image, its close button and the upload overlay. */
public class ActivityImageUploadBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array. Slot 0 is the layout root, so the ids start
    // at 1.
    sViewsWithIds.put(R.id.root_layout, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.close_button, 3);
    sViewsWithIds.put(R.id.progress_overlay, 4);
  }

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.ImageButton closeButton;

  @NonNull
  public final android.widget.FrameLayout progressOverlay;

  private long mDirtyFlags = -1L;

  public ActivityImageUploadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the layout root plus the four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityImageUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // A view of another type under one of these ids makes the cast throw ClassCastException.
    this.rootLayout = (android.widget.FrameLayout) bindings[1];
    this.imageView = (android.widget.ImageView) bindings[2];
    this.closeButton = (android.widget.ImageButton) bindings[3];
    this.progressOverlay = (android.widget.FrameLayout) bindings[4];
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
      // This stays true from construction until executeBindings has run once, because
      // invalidateAll leaves the flag at 1.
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
  }
}

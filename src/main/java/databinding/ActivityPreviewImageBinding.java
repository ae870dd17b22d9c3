/*
 * Binds the media preview layout: an included parameter_toolbar with its own binding, an image
 * view and a video view. Two variables drive it, ContentType and ThemeColors. Either setter marks
 * the binding dirty, and executeBindings colours the toolbar and shows exactly one of the two
 * media views. The included binding is invalidated, checked for pending work, given the lifecycle
 * owner and executed along with this one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of activity_preview_image: a toolbar above the previewed image or video. */
public class ActivityPreviewImageBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The toolbar include fills slot 1, and image_view and video_view take slots 2 and 3, with the
    // root in slot 0.
    sIncludes.setIncludes(0,
        new String[] {"parameter_toolbar"},
        new int[] {1},
        new int[] {R.layout.parameter_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.video_view, 3);
  }

  @NonNull
  public final com.zennetec.sdk.ui.views.NowImageView imageView;

  @NonNull
  public final android.widget.VideoView videoView;

  @NonNull
  public final app.databinding.ParameterToolbarBinding toolbarLayout;

  /**
   * Null until setContentType is called. A null or non-video type shows the image view.
   */
  @Nullable
  private com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity.ContentType mContentType;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  private long mDirtyFlags = -1L;

  public ActivityPreviewImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPreviewImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.imageView = (com.zennetec.sdk.ui.views.NowImageView) bindings[2];
    this.videoView = (android.widget.VideoView) bindings[3];
    this.toolbarLayout = (app.databinding.ParameterToolbarBinding) bindings[1];
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    invalidateAll();
  }

  public void setContentType(@Nullable com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity.ContentType contentType) {
    this.mContentType = contentType;
    synchronized (this) {
      // Content type and theme colours share bit 1, so a change to either one rebinds both.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity.ContentType getContentType() {
    return mContentType;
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
    // Marks the toolbar binding for a full rebind along with this one.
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
    // Pending toolbar work counts as pending here.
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
    // Nothing is observed, so a field change never triggers a rebind here.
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
      com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity.ContentType contentType = mContentType;
      app.theme.ThemeColors themeColors = mThemeColors;
      // Without theme colours the toolbar keeps its current background.
      if (themeColors != null) {
        toolbarLayout.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
      // Only VIDEO selects the video view: for VIDEO the image is GONE and the video VISIBLE, and
      // any other value, or null, gives the reverse.
      boolean video = contentType == com.zennetec.mobilesky.ui.core.activity.PreviewMediaActivity.ContentType.VIDEO;
      imageView.setVisibility(video ? View.GONE : View.VISIBLE);
      videoView.setVisibility(video ? View.VISIBLE : View.GONE);
    }
    // This runs on every pass, dirty or not, so the toolbar binding applies its own pending
    // changes.
    executeBindingsOn(toolbarLayout);
  }
}

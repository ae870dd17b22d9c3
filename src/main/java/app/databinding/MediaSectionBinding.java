/*
 * Binds a media section layout by mapping the root and eight id'd views into final fields, with
 * two nullable variables, a section model and a visibility flag, that share one dirty bit. Each
 * setter and invalidateAll sets that bit and calls requestRebind, which lets the data-binding
 * runtime call executeBindings later. That pass clears the bits under the object's lock and then
 * shows or hides the media button from the visibility flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of alp_media_section: a section with a title, a description, an image or video and a button. */
public class MediaSectionBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * ids take 1 through 8 and the count passed to mapBindings must be 9.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_ll, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.content_container, 4);
    sViewsWithIds.put(R.id.content_image, 5);
    sViewsWithIds.put(R.id.super_video_view, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.media_button, 8);
  }

  @NonNull
  public final android.widget.LinearLayout titleLL;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView description;

  @NonNull
  public final android.widget.FrameLayout contentContainer;

  @NonNull
  public final com.zennetec.sdk.ui.views.NowImageView contentImage;

  @NonNull
  public final com.zennetec.sdk.ui.videoplayer.SuperVideoView superVideoView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView mediaButton;

  @Nullable
  private com.zennetec.sdk.rest.models.clp.sections.AlpMediaSectionModel mSectionModel;

  @Nullable
  private java.lang.Boolean mVisible;

  /**
   * Starts with every bit set, so a binding is pending from construction. The invalidateAll call
   * in the constructor narrows this to the single bit 0x1 that both setters share.
   */
  private long mDirtyFlags = -1L;

  public MediaSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MediaSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleLL = (android.widget.LinearLayout) bindings[1];
    this.title = (com.zennetec.sdk.mam.ui.views.TextView) bindings[2];
    this.description = (com.zennetec.sdk.mam.ui.views.TextView) bindings[3];
    this.contentContainer = (android.widget.FrameLayout) bindings[4];
    this.contentImage = (com.zennetec.sdk.ui.views.NowImageView) bindings[5];
    this.superVideoView = (com.zennetec.sdk.ui.videoplayer.SuperVideoView) bindings[6];
    this.progressBar = (android.widget.ProgressBar) bindings[7];
    this.mediaButton = (com.zennetec.sdk.mam.ui.views.TextView) bindings[8];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return it
    // later.
    setRootTag(root);
    // Forces one executeBindings pass on the next frame even if no setter is ever called.
    invalidateAll();
  }

  public void setSectionModel(@Nullable com.zennetec.sdk.rest.models.clp.sections.AlpMediaSectionModel sectionModel) {
    this.mSectionModel = sectionModel;
    // The bit is set under the same lock that executeBindings uses to read and clear it. A change
    // made while a pass runs therefore survives and gets its own pass.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.sdk.rest.models.clp.sections.AlpMediaSectionModel getSectionModel() {
    return mSectionModel;
  }

  public void setVisible(@Nullable java.lang.Boolean visible) {
    this.mVisible = visible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getVisible() {
    return mVisible;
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
    // Returns false because no observable fields are registered (the super call passes a count of
    // 0), so no observable change ever reaches this method.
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
      java.lang.Boolean visible = mVisible;
      // safeUnbox turns a null flag into false. With no setVisible call, or with setVisible(null),
      // the button is GONE; only Boolean.TRUE makes it VISIBLE.
      mediaButton.setVisibility(safeUnbox(visible) ? View.VISIBLE : View.GONE);
    }
  }
}

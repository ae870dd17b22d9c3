/*
 * Drives the visibility of a PDF cell's progress bar, open-file button, error text and preview
 * container from four nullable Boolean flags, and sets the pages text. Each setter stores its
 * value, marks bit 0x1 and requests a rebind. executeBindings takes and clears the flag under the
 * lock and then rewrites all five views together, because every setter marks the same bit. The
 * PDFView, thumbnail and render container are only exposed as fields, so whatever fills them
 * happens outside this binding. The constructor's invalidateAll forces one pass, in which unset
 * flags read as false and hide their views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of pdf_media_cell: a PDF cell showing a rendered first-page thumbnail. */
public class PdfMediaCellBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight IDs fill slots 1 to 8; slot 0 is the root, giving the count of 9 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.render_container, 1);
    sViewsWithIds.put(R.id.pdf_view, 2);
    sViewsWithIds.put(R.id.preview_container, 3);
    sViewsWithIds.put(R.id.thumbnail_image, 4);
    sViewsWithIds.put(R.id.pages_text, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    sViewsWithIds.put(R.id.error_text, 7);
    sViewsWithIds.put(R.id.open_file_button, 8);
  }

  @NonNull
  public final android.widget.FrameLayout mediaContainer;

  @NonNull
  public final android.widget.FrameLayout renderContainer;

  @NonNull
  public final com.github.barteksc.pdfviewer.PDFView pdfView;

  @NonNull
  public final android.widget.FrameLayout previewContainer;

  @NonNull
  public final android.widget.ImageView thumbnailImage;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView pagesText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView errorText;

  @NonNull
  public final com.google.android.material.button.MaterialButton openFileButton;

  @Nullable
  private java.lang.Boolean mIsLoading;

  @Nullable
  private java.lang.Boolean mShowOpenFile;

  @Nullable
  private java.lang.Boolean mHasError;

  @Nullable
  private java.lang.Boolean mIsPreviewVisible;

  @Nullable
  private java.lang.String mPagesText;

  private long mDirtyFlags = -1L;

  public PdfMediaCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PdfMediaCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root FrameLayout in slot 0 doubles as the mediaContainer field.
    this.mediaContainer = (android.widget.FrameLayout) bindings[0];
    this.renderContainer = (android.widget.FrameLayout) bindings[1];
    this.pdfView = (com.github.barteksc.pdfviewer.PDFView) bindings[2];
    this.previewContainer = (android.widget.FrameLayout) bindings[3];
    this.thumbnailImage = (android.widget.ImageView) bindings[4];
    this.pagesText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[5];
    this.progressBar = (android.widget.ProgressBar) bindings[6];
    this.errorText = (com.zennetec.sdk.mam.ui.views.TextView) bindings[7];
    this.openFileButton = (com.google.android.material.button.MaterialButton) bindings[8];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The stored value reaches the view only after the requested rebind runs executeBindings; until
   * then the getter and the screen can differ.
   */
  public void setIsLoading(@Nullable java.lang.Boolean isLoading) {
    this.mIsLoading = isLoading;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getIsLoading() {
    return mIsLoading;
  }

  public void setShowOpenFile(@Nullable java.lang.Boolean showOpenFile) {
    this.mShowOpenFile = showOpenFile;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getShowOpenFile() {
    return mShowOpenFile;
  }

  public void setHasError(@Nullable java.lang.Boolean hasError) {
    this.mHasError = hasError;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getHasError() {
    return mHasError;
  }

  public void setIsPreviewVisible(@Nullable java.lang.Boolean isPreviewVisible) {
    this.mIsPreviewVisible = isPreviewVisible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Boolean getIsPreviewVisible() {
    return mIsPreviewVisible;
  }

  public void setPagesText(@Nullable java.lang.String pagesText) {
    this.mPagesText = pagesText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.String getPagesText() {
    return mPagesText;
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
    // The check is against the snapshot taken under the lock, so a setter racing with this pass
    // marks the flag again and gets its own pass.
    if (dirtyFlags != 0) {
      // Each field is read once into a local, so all five views are written from one consistent
      // set of values.
      java.lang.Boolean isLoading = mIsLoading;
      java.lang.Boolean showOpenFile = mShowOpenFile;
      java.lang.Boolean hasError = mHasError;
      java.lang.Boolean isPreviewVisible = mIsPreviewVisible;
      java.lang.String pagesText = mPagesText;
      // safeUnbox maps null to false, so setIsLoading(null) leaves the progress bar GONE and
      // setIsLoading(true) makes it VISIBLE; the next three views follow the same rule.
      progressBar.setVisibility(safeUnbox(isLoading) ? View.VISIBLE : View.GONE);
      // GONE rather than INVISIBLE means hidden views take no space in the cell's layout.
      openFileButton.setVisibility(safeUnbox(showOpenFile) ? View.VISIBLE : View.GONE);
      errorText.setVisibility(safeUnbox(hasError) ? View.VISIBLE : View.GONE);
      previewContainer.setVisibility(safeUnbox(isPreviewVisible) ? View.VISIBLE : View.GONE);
      // this. is needed because the local pagesText string shadows the view field of the same
      // name; a null text clears the view.
      this.pagesText.setText(pagesText);
    }
  }
}

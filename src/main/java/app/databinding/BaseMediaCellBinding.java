/*
 * Holds an image cell's views and the MediaCell it shows for a generated subclass. The constructor
 * stores the error text, the unavailable image, the image view and the container. The cell sits in
 * mMediaCell, read by getMediaCell and set through the subclass's setMediaCell.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of MediaCellBinding: an image cell with its unavailable and error states. */
public abstract class BaseMediaCellBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView imageError;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageUnavailableView;

  @NonNull
  public final com.zennetec.sdk.ui.views.NowImageView imageView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  /**
   * This is the only bindable variable; it is null until a setter assigns it, and getMediaCell
   * returns it unchanged.
   */
  @Bindable
  protected com.zennetec.sdk.rest.models.sgv.cells.MediaCell mMediaCell;

  protected BaseMediaCellBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView imageError,
      androidx.appcompat.widget.AppCompatImageView imageUnavailableView,
      com.zennetec.sdk.ui.views.NowImageView imageView,
      androidx.constraintlayout.widget.ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageError = imageError;
    this.imageUnavailableView = imageUnavailableView;
    this.imageView = imageView;
    this.container = container;
  }

  @Nullable
  public com.zennetec.sdk.rest.models.sgv.cells.MediaCell getMediaCell() {
    return mMediaCell;
  }

  /**
   * Abstract here, so the subclass decides how the cell reaches the views.
   */
  public abstract void setMediaCell(@Nullable com.zennetec.sdk.rest.models.sgv.cells.MediaCell mediaCell);
}

/*
 * Holds the views of an image cell for a generated subclass. The subclass passes a frame layout, a
 * constraint layout, the image view, the offline cloud corner view and the title to the protected
 * constructor, which keeps them in final public fields; no bindable variables are declared here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of CloudImageCellBinding: an image cell with the offline cloud corner. */
public abstract class BaseCloudImageCellBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.mobilesky.ui.core.views.CornerOfflineCloudView cornerOfflineCloud;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout imageCellConstraintLayout;

  @NonNull
  public final com.zennetec.sdk.ui.views.NowImageView nowImageView;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged and is the number of observable fields
   * the subclass watches.
   */
  protected BaseCloudImageCellBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.mobilesky.ui.core.views.CornerOfflineCloudView cornerOfflineCloud,
      androidx.constraintlayout.widget.ConstraintLayout imageCellConstraintLayout,
      com.zennetec.sdk.ui.views.NowImageView nowImageView,
      android.widget.FrameLayout rootLayout,
      com.zennetec.sdk.mam.ui.views.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cornerOfflineCloud = cornerOfflineCloud;
    this.imageCellConstraintLayout = imageCellConstraintLayout;
    this.nowImageView = nowImageView;
    this.rootLayout = rootLayout;
    this.title = title;
  }
}

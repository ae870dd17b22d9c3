/*
 * Holds the nine views of a score header as public final fields, which a concrete subclass fills
 * once through the constructor; the class adds no binding logic of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of ChangeHeaderBinding: a score header with its change against the target. */
public abstract class ChangeHeaderBindingBase extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView change;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView changeDescription;

  /**
   * Typed as a plain View, so any kind of view can serve as the icon.
   */
  @NonNull
  public final android.view.View changeIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView score;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView subtitle;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView targetDescription;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView tvClearHeader;

  /**
   * Forwards the binding component, the root and the count of observed local fields to
   * ViewDataBinding, and stores each view as given. A subclass must pass the views in this
   * parameter order: several share the TextView type, so a swap would still compile.
   */
  protected ChangeHeaderBindingBase(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView change,
      com.zennetec.sdk.mam.ui.views.TextView changeDescription,
      android.view.View changeIcon,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.zennetec.sdk.mam.ui.views.TextView score,
      com.zennetec.sdk.mam.ui.views.TextView subtitle,
      com.zennetec.sdk.mam.ui.views.TextView targetDescription,
      com.zennetec.sdk.mam.ui.views.TextView title,
      com.zennetec.sdk.mam.ui.views.TextView tvClearHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.change = change;
    this.changeDescription = changeDescription;
    this.changeIcon = changeIcon;
    this.rootLayout = rootLayout;
    this.score = score;
    this.subtitle = subtitle;
    this.targetDescription = targetDescription;
    this.title = title;
    this.tvClearHeader = tvClearHeader;
  }
}

/*
 * Holds the reset prompt's views for a generated subclass. The subclass passes the constraint
 * layout container, the description, title and wrong-user texts and the reset button to the
 * protected constructor. This class keeps them in final public fields and declares no bindable
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of ResetPasswordBinding: the reset password prompt. */
public abstract class BaseResetBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView descriptionTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  /**
   * A plain android.widget.Button, unlike the text fields, which use the SDK's TextView.
   */
  @NonNull
  public final android.widget.Button reset;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleTextView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView wrongUserTextView;

  protected BaseResetBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView descriptionTextView,
      androidx.constraintlayout.widget.ConstraintLayout container,
      android.widget.Button reset,
      com.zennetec.sdk.mam.ui.views.TextView titleTextView,
      com.zennetec.sdk.mam.ui.views.TextView wrongUserTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.container = container;
    this.reset = reset;
    this.titleTextView = titleTextView;
    this.wrongUserTextView = wrongUserTextView;
  }
}

/*
 * Holds the views of a signature block for a generated subclass. The subclass passes in the
 * credentials edit text, a divider, the signature image, the title layout and its text, and this
 * class keeps them in final public fields with no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of CredentialsBinding: a titled signature block with its credentials field. */
public abstract class BaseCredentialsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.EditText credentialsEditText;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView signature;

  /**
   * title is the LinearLayout container; the text itself lives in titleTextView, so text changes
   * go there.
   */
  @NonNull
  public final android.widget.LinearLayout title;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleTextView;

  protected BaseCredentialsBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.EditText credentialsEditText,
      android.view.View divider,
      androidx.appcompat.widget.AppCompatImageView signature,
      android.widget.LinearLayout title,
      com.zennetec.sdk.mam.ui.views.TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.credentialsEditText = credentialsEditText;
    this.divider = divider;
    this.signature = signature;
    this.title = title;
    this.titleTextView = titleTextView;
  }
}

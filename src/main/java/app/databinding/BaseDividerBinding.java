/*
 * Holds the views of a title over a divider for a generated subclass. The subclass passes the
 * container layout, the divider view and the title text to the protected constructor, which keeps
 * them in final public fields; the class has no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of TitleDividerBinding: a title over a divider line. */
public abstract class BaseDividerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  protected BaseDividerBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      android.widget.LinearLayout container,
      android.view.View divider,
      com.zennetec.sdk.mam.ui.views.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.title = title;
  }
}

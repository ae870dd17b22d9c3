/*
 * Holds a custom header toolbar's views and its theme colours for a generated subclass. The
 * constructor stores the done text, the close image, the title, the toolbar and the constraint
 * layout. The ThemeColors variable sits in mModel, read through getModel and written through the
 * subclass's setModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of CustomHeaderBinding: a toolbar with a title, a close button and a done button. */
public abstract class BaseCustomHeaderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView done;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCloseBtn;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView title;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout toolbarSimpleConstraintLayout;

  @Bindable
  protected app.theme.ThemeColors mModel;

  protected BaseCustomHeaderBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView done,
      androidx.appcompat.widget.AppCompatImageView ivCloseBtn,
      com.zennetec.sdk.mam.ui.views.TextView title,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.constraintlayout.widget.ConstraintLayout toolbarSimpleConstraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.done = done;
    this.ivCloseBtn = ivCloseBtn;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarSimpleConstraintLayout = toolbarSimpleConstraintLayout;
  }

  @Nullable
  public app.theme.ThemeColors getModel() {
    // Returns the stored theme as is, which is null when none has been set.
    return mModel;
  }

  public abstract void setModel(@Nullable app.theme.ThemeColors model);
}

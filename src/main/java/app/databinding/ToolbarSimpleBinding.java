/*
 * Declares the views and bindable values of the simple toolbar, and leaves applying them to a
 * subclass. The subclass supplies setItem and setShowing. setModel forwards to setItem, so callers
 * using either name set the same theme colours, which getItem reads back. The constructor only
 * stores the views it is handed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Binding type of toolbar_simple: the toolbar with its heading and title, coloured by the theme. */
public abstract class ToolbarSimpleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView titleView;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView headingView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout toolbarSimpleConstraintLayout;

  /**
   * Written by the subclass's setItem and read back by getItem; it stays null until something is
   * set.
   */
  @Bindable
  protected app.theme.ThemeColors mItem;

  /**
   * Stays false until setShowing is called.
   */
  @Bindable
  protected boolean mShowing;

  protected ToolbarSimpleBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView titleView,
      com.zennetec.sdk.mam.ui.views.TextView headingView,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.constraintlayout.widget.ConstraintLayout toolbarSimpleConstraintLayout) {
    // _localFieldCount is the number of observable fields the subclass tracks; it is passed to the
    // base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.headingView = headingView;
    this.toolbar = toolbar;
    this.toolbarSimpleConstraintLayout = toolbarSimpleConstraintLayout;
  }

  @Nullable
  public app.theme.ThemeColors getItem() {
    return mItem;
  }

  public boolean getShowing() {
    return mShowing;
  }

  public abstract void setItem(@Nullable app.theme.ThemeColors item);

  public abstract void setShowing(boolean showing);

  /** The toolbar's colours: the same variable as item. */
  public void setModel(@Nullable app.theme.ThemeColors model) {
    // This goes through the abstract setter, not a direct write of mItem, so the subclass's own
    // rebind handling runs.
    setItem(model);
  }
}

/*
 * Holds the notifications screen's views and its ThemeColors variable for a generated subclass.
 * The constructor stores the empty-list text, progress bar, list and nested toolbar binding. The
 * theme sits in mModel, read by getModel and written through the subclass's setModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of NotificationsBinding: the push notifications list under toolbar_simple. */
public abstract class BaseNotificationsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView noNotificationsTextview;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This is a nested ToolbarSimpleBinding, not a view, and the toolbar's own views are reached
   * through it.
   */
  @NonNull
  public final app.databinding.ToolbarSimpleBinding toolbarLayout;

  /**
   * Null until a setter assigns it; getModel hands back that null as is.
   */
  @Bindable
  protected app.theme.ThemeColors mModel;

  protected BaseNotificationsBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView noNotificationsTextview,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      app.databinding.ToolbarSimpleBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noNotificationsTextview = noNotificationsTextview;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Nullable
  public app.theme.ThemeColors getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable app.theme.ThemeColors model);
}

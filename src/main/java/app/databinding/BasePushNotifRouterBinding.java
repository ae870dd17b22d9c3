/*
 * Holds, for a generated subclass, the views shown while a push notification is routed. These are
 * a frame root, a progress view and a nested toolbar binding, all kept in final public fields with
 * no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of PushNotifRouterBinding: the progress shown while a push notification opens. */
public abstract class BasePushNotifRouterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final com.zennetec.nowviews.ProgressView pushNotifRouterProgressView;

  /**
   * This is a ToolbarSimpleBinding rather than a view; the toolbar's views are its fields.
   */
  @NonNull
  public final app.databinding.ToolbarSimpleBinding toolbarLayout;

  protected BasePushNotifRouterBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      android.widget.FrameLayout rootLayout,
      com.zennetec.nowviews.ProgressView pushNotifRouterProgressView,
      app.databinding.ToolbarSimpleBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.pushNotifRouterProgressView = pushNotifRouterProgressView;
    this.toolbarLayout = toolbarLayout;
  }
}

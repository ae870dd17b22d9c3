/*
 * Holds the navigation drawer view and its ThemeColors variable for a generated subclass. The
 * constructor stores the NavigationView, and the theme sits in mModel, read by getModel and
 * written through the subclass's setModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of NavigationDrawerBinding: the navigation drawer, its item text coloured by the theme. */
public abstract class BaseNavigationDrawerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.navigation.NavigationView navigationView;

  /**
   * Null until a setter assigns it; getModel returns it as is.
   */
  @Bindable
  protected app.theme.ThemeColors mModel;

  protected BaseNavigationDrawerBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.google.android.material.navigation.NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationView = navigationView;
  }

  @Nullable
  public app.theme.ThemeColors getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable app.theme.ThemeColors model);
}

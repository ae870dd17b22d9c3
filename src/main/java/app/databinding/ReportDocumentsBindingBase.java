/*
 * Declares the view fields of the report documents screen: an app bar with toolbar, back icon and
 * title, a tab layout, and a view pager inside a coordinator layout root. It binds no variables of
 * its own. A subclass passes the looked-up views into the constructor, which hands the binding
 * component, root and local field count to ViewDataBinding and then stores each view in a final
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/** Base of ReportDocumentsBinding: the report documents screen with its tabs and pager. */
public abstract class ReportDocumentsBindingBase extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout reportAppbarLayout;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager reportDocumentsViewpager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout reportTabLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar reportToolbar;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView reportToolbarBack;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView reportToolbarTitle;

  protected ReportDocumentsBindingBase(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout reportAppbarLayout,
      androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout,
      androidx.viewpager.widget.ViewPager reportDocumentsViewpager,
      com.google.android.material.tabs.TabLayout reportTabLayout,
      androidx.appcompat.widget.Toolbar reportToolbar,
      androidx.appcompat.widget.AppCompatImageView reportToolbarBack,
      com.zennetec.sdk.mam.ui.views.TextView reportToolbarTitle) {
    // The superclass must be set up first; the view fields are assigned only after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.reportAppbarLayout = reportAppbarLayout;
    this.rootLayout = rootLayout;
    this.reportDocumentsViewpager = reportDocumentsViewpager;
    this.reportTabLayout = reportTabLayout;
    this.reportToolbar = reportToolbar;
    this.reportToolbarBack = reportToolbarBack;
    this.reportToolbarTitle = reportToolbarTitle;
  }
}

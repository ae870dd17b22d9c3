/*
 * Adds only a protected constructor to ToolbarSimpleBinding. It hands the binding component, root,
 * observed-field count and the title, heading, toolbar and layout views to the parent constructor
 * unchanged and in the same order.
 */
package app.databinding;

import android.view.View;

/** Base of ToolbarBinding, the implementation of toolbar_simple. */
public abstract class BaseToolbarBinding extends ToolbarSimpleBinding {
  protected BaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView titleView, com.zennetec.sdk.mam.ui.views.TextView headingView,
      androidx.appcompat.widget.Toolbar toolbar, androidx.constraintlayout.widget.ConstraintLayout toolbarSimpleConstraintLayout) {
    super(_bindingComponent, _root, _localFieldCount, titleView, headingView, toolbar, toolbarSimpleConstraintLayout);
  }
}

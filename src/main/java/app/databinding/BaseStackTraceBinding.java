/*
 * Holds a stack trace screen's text view, its toolbar binding and a ThemeColors variable for a
 * generated subclass. The constructor stores the text view and the toolbar binding, and the theme
 * sits in mItem, read by getItem and written through the subclass's setItem.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/** Base of StackTraceBinding: a stack trace under toolbar_simple. */
public abstract class BaseStackTraceBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView stackTraceTextView;

  /**
   * Typed BaseToolbarBinding, a ToolbarSimpleBinding subclass, rather than a view.
   */
  @NonNull
  public final app.databinding.BaseToolbarBinding toolbar;

  @Bindable
  protected app.theme.ThemeColors mItem;

  protected BaseStackTraceBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      com.zennetec.sdk.mam.ui.views.TextView stackTraceTextView,
      app.databinding.BaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stackTraceTextView = stackTraceTextView;
    this.toolbar = toolbar;
  }

  @Nullable
  public app.theme.ThemeColors getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable app.theme.ThemeColors item);
}

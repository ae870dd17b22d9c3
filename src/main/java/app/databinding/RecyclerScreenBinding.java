/*
 * Declares a binding for a screen with a constraint layout, a recycler view and an included simple
 * toolbar binding, plus a bindable theme model whose setter a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeColors;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;

  public final RecyclerView recyclerView;

  /**
   * The toolbar is a nested binding with its own variables, separate from the views listed here.
   */
  public final ToolbarSimpleBinding toolbarLayout;

  @Bindable
  protected ThemeColors mModel;

  protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RecyclerView recyclerView, ToolbarSimpleBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setModel(ThemeColors model);
}

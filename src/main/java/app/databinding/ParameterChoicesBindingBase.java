/*
 * Declares the abstract base of a parameter-choices binding. It holds the views for three choice
 * lists, an empty-selection label, the footer layout and two nested footer-button bindings, plus
 * eight bindable variables ranging from theme colors and flags to a listener and a view model. A
 * subclass maps the layout, passes the views to the protected constructor in its parameter order
 * and implements the abstract setters. The getters here return the fields unchanged, and each is
 * null until set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import com.zennetec.mobilesky.parameter.ParameterViewModel;

/** Base of ParameterChoicesBinding: the all and selected choices of a parameter input with the footer buttons. */
public abstract class ParameterChoicesBindingBase extends androidx.databinding.ViewDataBinding {
  /**
   * footerButtonOne and footerButtonTwo are nested bindings, not views. Forwarding invalidateAll,
   * pending checks or the lifecycle owner to them, as ParameterBinding does for its includes, is
   * left to the subclass.
   */
  @NonNull
  public final app.databinding.FooterButtonBinding footerButtonOne;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView allChoiceRecycler;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView choiceRecycler;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

  @NonNull
  public final app.databinding.FooterButtonBinding footerButtonTwo;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectedChoiceRecycler;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView emptySelectionText;

  /**
   * The Boolean and Integer variables are boxed and may be null. A subclass that reads them in a
   * binding pass needs safeUnbox or a null check, as the other bindings in this package use.
   */
  @Bindable
  protected app.theme.ThemeColors mItem;

  @Bindable
  protected java.lang.Boolean mLoading;

  @Bindable
  protected java.lang.Integer mCount;

  @Bindable
  protected com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input mInput;

  @Bindable
  protected java.lang.Boolean mEditable;

  @Bindable
  protected java.lang.Boolean mHasSelection;

  @Bindable
  protected app.di3.ParameterListener mEventListener;

  @Bindable
  protected ParameterViewModel mViewModel;

  /**
   * Three parameters are RecyclerViews and two are FooterButtonBindings, so swapping same-typed
   * arguments compiles yet ties a field to the wrong view.
   */
  protected ParameterChoicesBindingBase(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      app.databinding.FooterButtonBinding footerButtonOne,
      androidx.recyclerview.widget.RecyclerView allChoiceRecycler,
      android.widget.LinearLayout rootLayout,
      androidx.recyclerview.widget.RecyclerView choiceRecycler,
      androidx.constraintlayout.widget.ConstraintLayout footerLayout,
      app.databinding.FooterButtonBinding footerButtonTwo,
      androidx.recyclerview.widget.RecyclerView selectedChoiceRecycler,
      com.zennetec.sdk.mam.ui.views.TextView emptySelectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerButtonOne = footerButtonOne;
    this.allChoiceRecycler = allChoiceRecycler;
    this.rootLayout = rootLayout;
    this.choiceRecycler = choiceRecycler;
    this.footerLayout = footerLayout;
    this.footerButtonTwo = footerButtonTwo;
    this.selectedChoiceRecycler = selectedChoiceRecycler;
    this.emptySelectionText = emptySelectionText;
  }

  @Nullable
  public app.theme.ThemeColors getItem() {
    return mItem;
  }

  @Nullable
  public java.lang.Boolean getLoading() {
    return mLoading;
  }

  @Nullable
  public java.lang.Integer getCount() {
    return mCount;
  }

  @Nullable
  public com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input getInput() {
    return mInput;
  }

  @Nullable
  public java.lang.Boolean getEditable() {
    return mEditable;
  }

  @Nullable
  public java.lang.Boolean getHasSelection() {
    return mHasSelection;
  }

  @Nullable
  public app.di3.ParameterListener getEventListener() {
    return mEventListener;
  }

  @Nullable
  public ParameterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each getter above reflects a new value only if the subclass's setter body assigns the matching
   * protected field.
   */
  public abstract void setEventListener(@Nullable app.di3.ParameterListener eventListener);

  public abstract void setViewModel(@Nullable ParameterViewModel viewModel);

  public abstract void setInput(@Nullable com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input input);

  public abstract void setEditable(@Nullable java.lang.Boolean editable);

  public abstract void setCount(@Nullable java.lang.Integer count);

  public abstract void setHasSelection(@Nullable java.lang.Boolean hasSelection);

  public abstract void setParameterItem(@Nullable app.theme.ThemeColors parameterItem);
}

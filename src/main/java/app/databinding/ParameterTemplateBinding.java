/*
 * Declares the binding for the parameter template screen. It holds the screen's layout views,
 * three included parameter section bindings and an included toolbar binding, plus bindable
 * variables for a parameter view model, theme colours and a template model. A concrete subclass
 * provides the setters. The inflate methods create it from the fragment_parameter_template layout
 * through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennetec.mobilesky.ui.offline.BannerMessageView;
import com.zennetec.nowviews.ProgressView;
import com.zennetec.sdk.mam.ui.views.TextView;
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel;
import com.zennetec.support.R;

import com.zennetec.mobilesky.parameter.ParameterViewModel;
import app.theme.ThemeColors;

public abstract class ParameterTemplateBinding extends ViewDataBinding {
  public final RelativeLayout relativeLayout;

  public final LinearLayout linearLayout;

  public final TextView titleView;

  public final ConstraintLayout constraintLayout;

  /**
   * The three section fields share one binding type, so each section is a separate instance with
   * its own variables.
   */
  public final ParameterSectionBinding sectionOne;

  public final ParameterSectionBinding sectionTwo;

  public final FrameLayout frameLayout;

  public final ParameterSectionBinding sectionThree;

  public final ProgressView progressView;

  public final RecyclerView recyclerView;

  /**
   * The toolbar is an included layout's binding, so its views are reached through that object
   * rather than through fields here.
   */
  public final ParameterToolbarBinding toolbarBinding;

  @Bindable
  protected ParameterViewModel mParameter;

  @Bindable
  protected ThemeColors mModel;

  @Bindable
  protected ParameterTemplateModel mTemplate;

  protected ParameterTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerMessageView bannerView, RelativeLayout relativeLayout, LinearLayout linearLayout,
      TextView titleView, ConstraintLayout constraintLayout, ParameterSectionBinding sectionOne,
      ParameterSectionBinding sectionTwo, FrameLayout frameLayout,
      ParameterSectionBinding sectionThree, ProgressView progressView,
      RecyclerView recyclerView, ParameterToolbarBinding toolbarBinding) {
    // The local field count tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.titleView = titleView;
    this.constraintLayout = constraintLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.frameLayout = frameLayout;
    this.sectionThree = sectionThree;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setParameter(ParameterViewModel parameter);

  public abstract void setModel(ThemeColors model);

  public abstract void setTemplate(ParameterTemplateModel template);

  public static ParameterTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ParameterTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal picks the binding class from the layout resource, and the cast assumes it is
    // this type or a subclass.
    return (ParameterTemplateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parameter_template, root, attachToRoot, component);
  }
}

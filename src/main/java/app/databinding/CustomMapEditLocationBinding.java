/*
 * Declares the binding for the custom map edit-location screen. It holds the screen's views,
 * including a map view, a list, a progress view and an included toolbar binding, plus three
 * bindable variables for theme colours, the location being edited and the map status. A concrete
 * subclass supplies the setters. The inflate methods build it by inflating the
 * fragment_custom_map_edit_location layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mappedin.sdk.MPIMapView;
import com.zennetec.nowviews.ProgressView;
import com.zennetec.support.R;

import app.customMap.CustomMapLocation;
import custommap.MapStatus;
import app.theme.ThemeColors;

public abstract class CustomMapEditLocationBinding extends ViewDataBinding {
  public final AppCompatImageButton backButton;

  public final MPIMapView mapView;

  public final MaterialButton saveButton;

  public final ConstraintLayout contentLayout;

  public final View divider;

  public final RecyclerView list;

  public final ProgressView progressView;

  /**
   * The toolbar comes from an included layout and has its own binding object, with its own
   * variables, separate from the views held here.
   */
  public final CustomMapToolbarBinding toolbarBinding;

  @Bindable
  protected ThemeColors mModel;

  @Bindable
  protected CustomMapLocation mLocation;

  @Bindable
  protected MapStatus mStatus;

  protected CustomMapEditLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton backButton, MPIMapView mapView,
      MaterialButton saveButton, ConstraintLayout contentLayout, View divider, RecyclerView list,
      ProgressView progressView, CustomMapToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.mapView = mapView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.list = list;
    this.progressView = progressView;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setModel(ThemeColors model);

  public abstract void setLocation(CustomMapLocation location);

  public abstract void setStatus(MapStatus status);

  public static CustomMapEditLocationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which is null unless one
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomMapEditLocationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a generic ViewDataBinding chosen from the layout resource, and the
    // cast holds only if that layout is bound to this class or a subclass.
    return (CustomMapEditLocationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_map_edit_location, root, attachToRoot, component);
  }
}

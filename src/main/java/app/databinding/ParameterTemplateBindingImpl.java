/*
 * Binds the parameter template screen: a parameter toolbar, three included parameter_section
 * layouts and the screen's own views. Setters for the view model, theme colors and template each
 * mark bit 0x1 and request a rebind. executeBindings applies the toolbar color and template title,
 * then runs each included binding's pass. invalidateAll, hasPendingBindings and setLifecycleOwner
 * likewise reach the four included bindings, so the screen acts as one unit. The constructor
 * registers those included bindings with setContainedBinding before calling invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Implementation of ParameterTemplateBinding for fragment_parameter_template. */
public class ParameterTemplateBindingImpl extends ParameterTemplateBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The array holds 13 slots. setIncludes on slot 0 says the root directly contains four
    // included layouts, placed in slots 1, 7, 8 and 9 in the same order as their layout names and
    // resources.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0,
        new String[] {"parameter_toolbar", "parameter_section", "parameter_section", "parameter_section"},
        new int[] {1, 7, 8, 9},
        new int[] {R.layout.parameter_toolbar, R.layout.parameter_section, R.layout.parameter_section, R.layout.parameter_section});
    // Plain views with IDs take slots 2 to 6 and 10 to 12, so together with the root and the
    // includes every slot from 0 to 12 is assigned.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_view, 2);
    sViewsWithIds.put(R.id.relative_layout, 3);
    sViewsWithIds.put(R.id.linear_layout, 4);
    sViewsWithIds.put(R.id.title_view, 5);
    sViewsWithIds.put(R.id.constraint_layout, 6);
    sViewsWithIds.put(R.id.frame_layout, 10);
    sViewsWithIds.put(R.id.recycler_view, 11);
    sViewsWithIds.put(R.id.progress_view, 12);
  }

  private long mDirtyFlags = -1L;

  public ParameterTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ParameterTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's parameter order, not slot order: the
    // FrameLayout from slot 10 comes before the section from slot 9, and the toolbar binding from
    // slot 1 comes last.
    super(bindingComponent, root, 0,
        (com.zennetec.mobilesky.ui.offline.BannerMessageView) bindings[2],
        (android.widget.RelativeLayout) bindings[3],
        (android.widget.LinearLayout) bindings[4],
        (com.zennetec.sdk.mam.ui.views.TextView) bindings[5],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
        (app.databinding.ParameterSectionBinding) bindings[7],
        (app.databinding.ParameterSectionBinding) bindings[8],
        (android.widget.FrameLayout) bindings[10],
        (app.databinding.ParameterSectionBinding) bindings[9],
        (com.zennetec.nowviews.ProgressView) bindings[12],
        (androidx.recyclerview.widget.RecyclerView) bindings[11],
        (app.databinding.ParameterToolbarBinding) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Each included binding is linked to this one as its container before invalidateAll, so the
    // first pass covers the toolbar and all sections.
    setContainedBinding((ViewDataBinding) bindings[1]);
    setContainedBinding((ViewDataBinding) bindings[7]);
    setContainedBinding((ViewDataBinding) bindings[8]);
    setContainedBinding((ViewDataBinding) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setParameter(@Nullable com.zennetec.mobilesky.parameter.ParameterViewModel parameter) {
    this.mParameter = parameter;
    synchronized (this) {
      // All three setters share bit 0x1, so setting any one of them reapplies both the title and
      // the toolbar color.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setModel(@Nullable app.theme.ThemeColors model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setTemplate(@Nullable com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel template) {
    this.mTemplate = template;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the included bindings too means a full rebind repaints the toolbar and all
    // three sections, not just this layout's own views.
    toolbarBinding.invalidateAll();
    sectionOne.invalidateAll();
    sectionTwo.invalidateAll();
    sectionThree.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen still counts as pending while any included binding has unapplied changes, even
    // after its own flag is clear.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    if (sectionOne.hasPendingBindings()) {
      return true;
    }
    if (sectionTwo.hasPendingBindings()) {
      return true;
    }
    if (sectionThree.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  // The app has no BR class: variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down ties the included layouts to the same lifecycle as this screen.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
    sectionOne.setLifecycleOwner(lifecycleOwner);
    sectionTwo.setLifecycleOwner(lifecycleOwner);
    sectionThree.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      // With no theme colors the toolbar keeps whatever background it already has; only a non-null
      // model recolors it.
      if (mModel != null) {
        toolbarBinding.toolbar.setBackgroundColor(mModel.getToolbarColor());
      }
      // A null template clears the title.
      titleView.setText(mTemplate != null ? mTemplate.getTitle() : null);
    }
    // The included bindings run after this layout's own views are written, and outside the dirty
    // check, so they are reached even when this binding had nothing to apply.
    executeBindingsOn(toolbarBinding);
    executeBindingsOn(sectionOne);
    executeBindingsOn(sectionTwo);
    executeBindingsOn(sectionThree);
  }
}

/*
 * Holds the parameter screen's views and colours the toolbar from ThemeColors. The views are the
 * coordinator root, a header container, the pages recycler, an included toolbar and three included
 * footer buttons. mapBindings fills nine slots, which the private constructor casts into fields;
 * the three setters each store a value, raise the one dirty bit and request a rebind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all
 * four child bindings, so a new include has to be added to every one of them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_parameter: the parameter screen's pages with previous, next and submit buttons. */
public class FragmentParameterBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The nine slots are: 0 the root, 1 and 5 plain containers, 2 the toolbar include inside slot
    // 1, 3 and 4 views found by id, and 6 to 8 the footer includes inside slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1,
        new String[] {"parameter_toolbar"},
        new int[] {2},
        new int[] {R.layout.parameter_toolbar});
    // The same footer_button layout is included three times. The slot order maps 6 to
    // previousButton, 7 to nextButton and 8 to submitButton, so changing these numbers without
    // changing the constructor swaps which button each field holds.
    sIncludes.setIncludes(5,
        new String[] {"footer_button", "footer_button", "footer_button"},
        new int[] {6, 7, 8},
        new int[] {R.layout.footer_button, R.layout.footer_button, R.layout.footer_button});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.parameter_screen_sgv_header_container, 3);
    sViewsWithIds.put(R.id.pages_recycler_view, 4);
  }

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout container;

  @NonNull
  public final android.widget.FrameLayout parameterScreenSgvHeaderContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView pagesRecyclerView;

  @NonNull
  public final app.databinding.ParameterToolbarBinding toolbarLayout;

  @NonNull
  public final app.databinding.FooterButtonBinding previousButton;

  @NonNull
  public final app.databinding.FooterButtonBinding nextButton;

  @NonNull
  public final app.databinding.FooterButtonBinding submitButton;

  @Nullable
  private com.zennetec.mobilesky.parameter.ParameterViewModel mViewModel;

  @Nullable
  private com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel mTemplateModel;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * All bits are set at first, so a new binding is pending until its first pass; invalidateAll in
   * the constructor resets the flags to 1.
   */
  private long mDirtyFlags = -1L;

  public FragmentParameterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentParameterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.parameterScreenSgvHeaderContainer = (android.widget.FrameLayout) bindings[3];
    this.pagesRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
    this.toolbarLayout = (app.databinding.ParameterToolbarBinding) bindings[2];
    this.previousButton = (app.databinding.FooterButtonBinding) bindings[6];
    this.nextButton = (app.databinding.FooterButtonBinding) bindings[7];
    this.submitButton = (app.databinding.FooterButtonBinding) bindings[8];
    ((View) bindings[0]).setTag(null);
    ((View) bindings[1]).setTag(null);
    ((View) bindings[5]).setTag(null);
    setContainedBinding(this.toolbarLayout);
    setContainedBinding(this.previousButton);
    setContainedBinding(this.nextButton);
    setContainedBinding(this.submitButton);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentParameterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the binding created for fragment_parameter; the inflated view is attached to root
    // only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_parameter, root, attachToRoot);
  }

  public void setViewModel(@Nullable com.zennetec.mobilesky.parameter.ParameterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.parameter.ParameterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Like the view model, the template model only raises the shared dirty bit. The bind pass reads
   * neither model, so the visible effect is that the toolbar colour is applied again.
   */
  public void setTemplateModel(@Nullable com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel templateModel) {
    this.mTemplateModel = templateModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel getTemplateModel() {
    return mTemplateModel;
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    this.mThemeColors = themeColors;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getThemeColors() {
    return mThemeColors;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    toolbarLayout.invalidateAll();
    previousButton.invalidateAll();
    nextButton.invalidateAll();
    submitButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A child with its own pending work keeps the whole binding pending. The children are checked
    // in the order toolbar, previous, next, submit.
    if (toolbarLayout.hasPendingBindings()) {
      return true;
    }
    if (previousButton.hasPendingBindings()) {
      return true;
    }
    if (nextButton.hasPendingBindings()) {
      return true;
    }
    if (submitButton.hasPendingBindings()) {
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
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
    previousButton.setLifecycleOwner(lifecycleOwner);
    nextButton.setLifecycleOwner(lifecycleOwner);
    submitButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock lets a concurrent setter schedule another pass
    // rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      // A null ThemeColors leaves the toolbar background unchanged.
      if (themeColors != null) {
        toolbarLayout.toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
    // The four children run their own pending bindings on every pass, whether or not this
    // binding's bit was set.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(previousButton);
    executeBindingsOn(nextButton);
    executeBindingsOn(submitButton);
  }
}

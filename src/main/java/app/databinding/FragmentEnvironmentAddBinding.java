/*
 * Shows the clear button and enables submit only while the model's hasUrl flag is true, and keeps
 * the two text fields and the model in step. A pass copies the model's texts into the fields, sets
 * the controls from hasUrl and installs text watchers; each edit then fires a watcher that hands
 * the field's text to the model's setter. The model and its hasUrl flag are observed through slots
 * 0 and 1, and a change in either runs a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/**
 * Binding of fragment_environment_add: the instance name and URL fields bound two ways to the view
 * model's environmentName and environmentUrl.
 */
public class FragmentEnvironmentAddBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The five identified views take slots 1 to 5 of the six-slot array; slot 0 is the root.
    sViewsWithIds.put(R.id.url_field, 1);
    sViewsWithIds.put(R.id.clear_button, 2);
    sViewsWithIds.put(R.id.submit_button, 3);
    sViewsWithIds.put(R.id.anchor_view, 4);
    sViewsWithIds.put(R.id.name_field, 5);
  }

  @NonNull
  public final com.zennetec.mobilesky.ui.environments.SuffixEditText urlField;

  @NonNull
  public final android.widget.ImageButton clearButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton submitButton;

  @NonNull
  public final android.widget.FrameLayout anchorView;

  @NonNull
  public final android.widget.EditText nameField;

  @Nullable
  private com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel mViewModel;

  private long mDirtyFlags = -1L;

  public FragmentEnvironmentAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentEnvironmentAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: 0 for the view model and 1 for its hasUrl field, both registered in
    // executeBindings.
    super(bindingComponent, root, 2);
    this.urlField = (com.zennetec.mobilesky.ui.environments.SuffixEditText) bindings[1];
    this.clearButton = (android.widget.ImageButton) bindings[2];
    this.submitButton = (com.google.android.material.button.MaterialButton) bindings[3];
    this.anchorView = (android.widget.FrameLayout) bindings[4];
    this.nameField = (android.widget.EditText) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // The app has no BR class: variables are set through their setters only.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed field binds the views again.
    synchronized (this) {
      // The slot is not checked, so a change in either the model or hasUrl marks the one dirty
      // bit; returning true has the base class schedule the rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel viewModel = mViewModel;
      // Registering on each pass moves both observers onto the current model, or drops them when
      // it is null.
      updateRegistration(0, viewModel);
      updateRegistration(1, viewModel != null ? viewModel.hasUrl : null);
      // With no view model hasUrl is false, so the clear button is hidden and submit disabled.
      boolean hasUrl = viewModel != null && viewModel.hasUrl.get();
      // Text is written only when it differs from the field's; otherwise setText would fire the
      // watcher below, write the same text back to the model and move the cursor.
      if (viewModel != null && !android.text.TextUtils.equals(urlField.getText(), viewModel.getEnvironmentUrl())) {
        urlField.setText(viewModel.getEnvironmentUrl());
      }
      if (viewModel != null && !android.text.TextUtils.equals(nameField.getText(), viewModel.getEnvironmentName())) {
        nameField.setText(viewModel.getEnvironmentName());
      }
      clearButton.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
      submitButton.setEnabled(hasUrl);
      // Watchers are attached after the fields are filled, so the first pass's setText does not
      // echo into the model; setTextWatcher removes the watcher it set before, so passes do not
      // stack them.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(urlField, null, null, null, urlFieldTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(nameField, null, null, null, nameFieldTextAttrChanged);
    }
  }

  // Typing in the field writes the URL back to the view model.
  private final androidx.databinding.InverseBindingListener urlFieldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel viewModel = mViewModel;
      // With no view model the edit stays in the field and is stored nowhere.
      if (viewModel != null) {
        viewModel.setEnvironmentUrl(urlField.getText().toString());
      }
    }
  };

  /**
   * Same write-back for the name field, calling setEnvironmentName after each edit and skipped
   * while no view model is set.
   */
  private final androidx.databinding.InverseBindingListener nameFieldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      com.zennetec.mobilesky.ui.environments.AddEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setEnvironmentName(nameField.getText().toString());
      }
    }
  };
}

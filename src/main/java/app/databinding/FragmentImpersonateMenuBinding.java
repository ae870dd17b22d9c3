/*
 * Exposes the impersonation menu's search and end buttons and tints both with the theme's primary
 * colour. The view model and theme colours come in through setters that store the value, mark the
 * one dirty bit and schedule a rebind; executeBindings then reads only the theme colours. Nothing
 * is observed, so a theme change shows only after setThemeColors or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_impersonate_menu: the impersonation menu's two actions. */
public class FragmentImpersonateMenuBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 of the three-slot array hold the two buttons; slot 0 is the root.
    sViewsWithIds.put(R.id.search_users_button, 1);
    sViewsWithIds.put(R.id.end_impersonation_button, 2);
  }

  @NonNull
  public final com.google.android.material.button.MaterialButton searchUsersButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton endImpersonationButton;

  @Nullable
  private app.impersonate.ImpersonateViewModel mViewModel;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Starts with all bits set, so the binding reports pending work until its first pass;
   * invalidateAll in the constructor narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentImpersonateMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentImpersonateMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.searchUsersButton = (com.google.android.material.button.MaterialButton) bindings[1];
    this.endImpersonationButton = (com.google.android.material.button.MaterialButton) bindings[2];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable app.impersonate.ImpersonateViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public app.impersonate.ImpersonateViewModel getViewModel() {
    return mViewModel;
  }

  public void setThemeColors(@Nullable app.theme.ThemeColors themeColors) {
    this.mThemeColors = themeColors;
    // Shares bit 0x1 with the view model setter, so setting either one repaints both buttons on
    // the next pass.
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
      app.theme.ThemeColors themeColors = mThemeColors;
      // Without theme colours the buttons keep their current tint; nothing is reset to a default.
      if (themeColors != null) {
        // Both buttons get the same primary colour, wrapped by ColorStateList.valueOf so it holds
        // in every state, pressed and disabled included.
        searchUsersButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(themeColors.getPrimaryColor()));
        endImpersonationButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(themeColors.getPrimaryColor()));
      }
    }
  }
}

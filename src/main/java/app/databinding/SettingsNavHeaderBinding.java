/*
 * Holds the header's title view and colours it with the theme's text colour on the binding's next
 * pass. Setting the theme or invalidating raises the single dirty bit and asks for a rebind.
 * executeBindings then takes and clears that bit under the lock and, when a theme is set, copies
 * its text colour onto the title. Until a theme is set, the title keeps the colour its layout
 * gives it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of settings_nav_header: the settings menu's header, coloured by the theme. */
public class SettingsNavHeaderBinding extends ViewDataBinding {

  /**
   * No layouts are included, so mapBindings gets no include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The title is found by its id and stored at slot 1 of the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.header_title, 1);
  }

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.TextView headerTitle;

  @Nullable
  private app.theme.ThemeColors mThemeSettings;

  /**
   * Every bit starts set, so the binding counts as pending from construction on; invalidateAll in
   * the constructor narrows this to bit 0, the only bit this class uses.
   */
  private long mDirtyFlags = -1L;

  public SettingsNavHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the size of the bindings array: the root at slot 0 and the title at slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SettingsNavHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing observable is registered, so onFieldChange is never reached with
    // a real change.
    super(bindingComponent, root, 0);
    this.headerTitle = (com.zennetec.sdk.mam.ui.views.TextView) bindings[1];
    ((View) bindings[0]).setTag(null);
    // Ties this binding to the root view so it can be fetched back from that view.
    setRootTag(root);
    // Schedules a first pass; with no theme set yet it changes nothing on screen.
    invalidateAll();
  }

  public void setThemeSettings(@Nullable app.theme.ThemeColors themeSettings) {
    // The theme is stored before the bit is raised, so the pass this triggers reads it. Null is
    // stored as well, and the pass then leaves the title's colour as it was.
    this.mThemeSettings = themeSettings;
    // This lock pairs with the one in executeBindings: a bit raised here is either seen by the
    // running pass or kept for the next one.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // requestRebind schedules a pass rather than running one at once, so several setter calls
    // before the next frame end in a single pass.
    requestRebind();
  }

  @Nullable
  public app.theme.ThemeColors getThemeSettings() {
    return mThemeSettings;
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
      // The flags are copied and cleared in one locked step; a setter that raises a bit after this
      // point gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeSettings = mThemeSettings;
      // With no theme, the title keeps whatever colour it already had.
      if (themeSettings != null) {
        headerTitle.setTextColor(themeSettings.getTextColor());
      }
    }
  }
}

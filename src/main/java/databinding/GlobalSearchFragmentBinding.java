/*
 * Holds the global search screen's toolbar, search field and three image buttons, and colours the
 * toolbar from ThemeColors. The layout has no includes, so mapBindings fills six slots: the root
 * at 0 and the five id views at 1 to 5, which the private constructor casts into fields.
 * setThemeColors raises the one dirty bit and requests a rebind; executeBindings clears the bit
 * and applies the colour. There is no child binding, so invalidateAll and hasPendingBindings deal
 * with that bit alone.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of fragment_global_search: the search field in the toolbar above the suggestion, auto-complete and result panes. */
public class GlobalSearchFragmentBinding extends ViewDataBinding {

  /**
   * This is null because the layout includes no other layout; the slot count of 6 in the
   * constructor is the root plus these five ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.search, 2);
    sViewsWithIds.put(R.id.clear_button, 3);
    sViewsWithIds.put(R.id.voice_button, 4);
    sViewsWithIds.put(R.id.image_search_button, 5);
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.zennetec.sdk.mam.ui.views.EditText search;

  @NonNull
  public final android.widget.ImageButton clearButton;

  @NonNull
  public final android.widget.ImageButton voiceButton;

  @NonNull
  public final android.widget.ImageButton imageSearchButton;

  @Nullable
  private app.theme.ThemeColors mThemeColors;

  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to bit 1, and the first
   * bind pass clears it.
   */
  private long mDirtyFlags = -1L;

  public GlobalSearchFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private GlobalSearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
    this.search = (com.zennetec.sdk.mam.ui.views.EditText) bindings[2];
    this.clearButton = (android.widget.ImageButton) bindings[3];
    this.voiceButton = (android.widget.ImageButton) bindings[4];
    this.imageSearchButton = (android.widget.ImageButton) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setting null still marks the binding dirty, but the bind pass then leaves the toolbar colour
   * unchanged.
   */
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
    // The flags are copied and cleared under the lock, so a setter that races this pass schedules
    // a new one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if (dirtyFlags != 0) {
      app.theme.ThemeColors themeColors = mThemeColors;
      if (themeColors != null) {
        // This toolbar is the view in slot 1 of this layout, not the toolbar of an included
        // binding.
        toolbar.setBackgroundColor(themeColors.getToolbarColor());
      }
    }
  }
}

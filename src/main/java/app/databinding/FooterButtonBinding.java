/*
 * Binds one footer button's fill, outline and text colours from three nullable colour integers
 * held on the binding. Each setter stores its value, marks the single dirty bit and schedules a
 * rebind; executeBindings then reads all three colours and applies those that are set. Nothing is
 * observed, so a colour changes on screen only through its setter or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

/** Binding of footer_button: one button whose fill, outline and text colours are bound. */
public class FooterButtonBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The button takes slot 1 of the two-slot array that mapBindings fills; slot 0 is the root,
    // which gets no field.
    sViewsWithIds.put(R.id.button, 1);
  }

  @NonNull
  public final com.google.android.material.button.MaterialButton button;

  @Nullable
  private java.lang.Integer mBackgroundColor;

  @Nullable
  private java.lang.Integer mBorderColor;

  @Nullable
  private java.lang.Integer mTextColor;

  /**
   * Starts with all bits set so the binding counts as pending until the constructor's
   * invalidateAll narrows it to the one bit in use.
   */
  private long mDirtyFlags = -1L;

  public FooterButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FooterButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.button = (com.google.android.material.button.MaterialButton) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setBackgroundColor(@Nullable java.lang.Integer backgroundColor) {
    this.mBackgroundColor = backgroundColor;
    synchronized (this) {
      // All three colours share bit 0x1, so any one setter causes all three to be applied again on
      // the next pass.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getBackgroundColor() {
    return mBackgroundColor;
  }

  public void setBorderColor(@Nullable java.lang.Integer borderColor) {
    this.mBorderColor = borderColor;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getBorderColor() {
    return mBorderColor;
  }

  public void setTextColor(@Nullable java.lang.Integer textColor) {
    this.mTextColor = textColor;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public java.lang.Integer getTextColor() {
    return mTextColor;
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
      java.lang.Integer backgroundColor = mBackgroundColor;
      java.lang.Integer borderColor = mBorderColor;
      java.lang.Integer textColor = mTextColor;
      // A null colour is skipped rather than reset, so the button keeps what it showed before;
      // e.g. after setBackgroundColor(null) the earlier tint stays.
      if (backgroundColor != null) {
        // ColorStateList.valueOf wraps the single colour for every state, so pressed and disabled
        // buttons share it.
        button.setBackgroundTintList(android.content.res.ColorStateList.valueOf(backgroundColor));
      }
      if (borderColor != null) {
        button.setStrokeColor(android.content.res.ColorStateList.valueOf(borderColor));
      }
      if (textColor != null) {
        button.setTextColor(textColor);
      }
    }
  }
}

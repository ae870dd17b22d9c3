/*
 * Binds a header toolbar whose background follows the theme model's toolbar colour and whose title
 * gets an accessibility description built from its own text. Setting the model, or a text change
 * reported through the inverse listener, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags and applies only the parts whose bits are set.
 * The text watcher is attached only on a full invalidation, so the first pass after construction
 * is what wires title edits back into this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

import app.theme.ThemeColors;

public class CustomHeaderBinding extends BaseCustomHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the title, has no entry here because it is found through its binding tag; the
        // root toolbar takes slot 0.
        sViewsWithIds.put(R.id.toolbar_simple_constraint_layout, 2);
        sViewsWithIds.put(R.id.iv_close_btn, 3);
        sViewsWithIds.put(R.id.done, 4);
    }
    // marks the title text as changed so its content description gets rebound
    private InverseBindingListener titleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (CustomHeaderBinding.this) {
                // Bit 0x4 means the title text changed; executeBindings tests it together with the
                // full-invalidate bit 0x8.
                mDirtyFlags |= 0x4L;
            }
            CustomHeaderBinding.this.requestRebind();
        }
    };
    private long mDirtyFlags = -1L;

    public CustomHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CustomHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                );
        this.title.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full rebind: it is part of both masks, 0x9 and 0xc, so
                // everything is reapplied and the text watcher gets installed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (124 == variableId) {
            setModel((ThemeColors) variable);
        }
        else if (45 == variableId) {
            setAllowDone((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ThemeColors model) {
        this.mModel = model;
        synchronized(this) {
            // Bit 0x1 is the model bit; only the toolbar background, under mask 0x9, depends on
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    // the layout binds nothing to this variable
    public void setAllowDone(boolean allowDone) {

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeColors model = mModel;
        int modelToolbarColor = 0;
        java.lang.String titleContentDescription = null;
        java.lang.CharSequence titleText = null;

        // 0x9 is 0x8 | 0x1, so the colour is read on a full rebind or a model change; with a null
        // model it stays 0.
        if ((dirtyFlags & 0x9L) != 0) {
                if (model != null) {
                    modelToolbarColor = model.getToolbarColor();
                }
        }
        // 0xc is 0x8 | 0x4, so the description is rebuilt on a full rebind or a title edit; for
        // example, setting only the model (0x1) leaves it untouched.
        if ((dirtyFlags & 0xcL) != 0) {
                titleText = title.getText();
                // String.format(@string/heading, title text)
                titleContentDescription = java.lang.String.format(title.getResources().getString(R.string.heading), titleText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (getBuildSdkInt() >= 4) {
                title.setContentDescription(titleContentDescription);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null model still reaches this line with colour value 0, which is converted to a
            // drawable rather than leaving the old background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(modelToolbarColor));
        }
    }
}

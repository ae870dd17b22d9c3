package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.theme.ThemeColors;

/**
 * Binds the navigation drawer, whose root is the NavigationView itself, with no includes or
 * id-mapped views. Dirty bits: 0x1 for the model, 0x2 for a full invalidation.
 */
public class NavigationDrawerBinding extends BaseNavigationDrawerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public NavigationDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A single slot, holding the NavigationView root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private NavigationDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.navigation.NavigationView) bindings[0]
                );
        this.navigationView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is bit 0x2. The 0x3 masks in executeBindings cover it along with the model bit.
            mDirtyFlags = 2;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 123 is accepted. Any other id returns false.
        if (123 == variableId) {
            setModel((ThemeColors) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ThemeColors model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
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
        ThemeColors model = mModel;
        int modelNavigationDrawerItem = 0;

        // A null model leaves the item color at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelNavigationDrawerItem = model.getNavigationItemColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The single color becomes a ColorStateList that is used for every item text state.
            this.navigationView.setItemTextColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(modelNavigationDrawerItem));
        }
    }
}

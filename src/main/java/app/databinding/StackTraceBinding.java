/*
 * Binds a stack trace screen made of a text view and an included toolbar, and forwards the
 * screen's theme colors to the toolbar binding. The included toolbar is registered as one observed
 * local field, so its changes reach onFieldChange. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed down to it. executeBindings pushes mItem into the toolbar when
 * the item or a full refresh is dirty, and then always runs the toolbar's own pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zennetec.support.R;

import app.theme.ThemeColors;

public class StackTraceBinding extends BaseStackTraceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // Slot 0 holds the container that includes the toolbar_simple layout, and that included
        // layout's binding goes to slot 1 of the three-slot array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[] {"toolbar_simple"},
            new int[] {1}, new int[] {R.layout.toolbar_simple});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.stackTraceTextView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout toolbarContainer;

    public StackTraceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private StackTraceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observed local field, which onFieldChange treats as the
        // toolbar binding under local id 0.
        super(bindingComponent, root, 1
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                , (BaseToolbarBinding) bindings[1]
        );
        this.toolbarContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.toolbarContainer.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated as well, so a full refresh redraws the included layout along
        // with this one.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is asked only after this binding's lock has been released, so the two
        // bindings' locks are never held together here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 124 is the item variable
        boolean variableSet = true;
        if (124 == variableId) {
            setItem((ThemeColors) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ThemeColors Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((BaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(BaseToolbarBinding Toolbar, int fieldId) {
        // Only a change reported with fieldId 0 marks the toolbar dirty with 0x1. Any other field
        // id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeColors item = mItem;

        // 0x6 means the item or a full refresh is dirty. A toolbar-only change, 0x1, skips setItem
        // because 0x1 & 0x6 is 0, yet it still reaches executeBindingsOn below.
        if ((dirtyFlags & 0x6L) != 0) {

                this.toolbar.setItem(item);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}

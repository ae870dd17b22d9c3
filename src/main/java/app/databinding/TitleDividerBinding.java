/*
 * Binds a container holding a title and a divider, with no data variables. The constructor maps
 * the views into a three-slot array, passes them to the base binding and queues one full refresh.
 * The title id comes from one R class and the divider id from another, so both classes must define
 * these ids for this to compile.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mappedin.sdk.R;

public class TitleDividerBinding extends BaseDividerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(com.zennetec.support.R.id.divider, 2);
    }

    public TitleDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private TitleDividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base binding takes the container, divider and title in that order, which are slots
        // 0, 2 and 1.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.view.View) bindings[2]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[1]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, bit 0x1 is the only flag. executeBindings clears it without
            // touching any view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id counts as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

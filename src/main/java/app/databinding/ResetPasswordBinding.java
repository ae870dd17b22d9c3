/*
 * Binds a reset password screen that holds no data variables. The public constructor collects five
 * views: the title, description, wrong user text and reset button by id, and the container from
 * slot 0. The private constructor passes them to the base binding in its own parameter order.
 * After that the binding only records whether a rebind is pending, and executeBindings binds
 * nothing and just clears that state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

public class ResetPasswordBinding extends BaseResetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.titleTextView, 1);
        viewIdMap.put(R.id.descriptionTextView, 2);
        viewIdMap.put(R.id.wrongUserTextView, 3);
        viewIdMap.put(R.id.reset, 4);
    }

    public ResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order: the description comes from bindings[2]
        // and the reset button from bindings[4], as viewIdMap assigns them.
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.Button) bindings[4]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[1]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[3]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single full-refresh bit. It stays set from construction until the first
            // executeBindings.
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
        // Every id is reported as set, and nothing is stored.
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

/*
 * Binds a chart card layout that holds no data variables: the public constructor walks the
 * inflated views into a four-slot array, and the private one hands them to the base binding. After
 * that the binding only tracks whether a rebind is pending. Construction ends with invalidateAll,
 * so one rebind stays pending until executeBindings clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

public class ChartCardBinding extends BaseChartCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the card, title and error view ids to slots 1 to 3; slot 0 is filled by mapBindings
     * without this map.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.lineChartCard, 1);
        viewIdMap.put(R.id.lineChartTitle, 2);
        viewIdMap.put(R.id.errorMessageView, 3);
    }

    public ChartCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private ChartCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[3]
                , (com.google.android.material.card.MaterialCardView) bindings[1]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.chartCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding has. It keeps hasPendingBindings true from
            // construction until executeBindings runs.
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

    /**
     * Returns true for every id and stores nothing, since the binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

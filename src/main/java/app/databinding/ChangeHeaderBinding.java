/*
 * Binds the change header. The constructor fills eight slots through mapBindings: the root at slot
 * 0 and seven views found by id. It passes them to the base class and requests a first bind. With
 * no variables, the dirty flag only marks whether that first pass is pending; invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings tests it, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mappedin.sdk.R;
import com.zennetec.sdk.mam.ui.views.TextView;

public class ChangeHeaderBinding extends ChangeHeaderBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 follow the ids below, but the constructor arguments take them in a
        // different order: slots 5, 6, 0, 3, 2, 7, 1, 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zennetec.support.R.id.subtitle, 2);
        sViewsWithIds.put(com.zennetec.support.R.id.score, 3);
        sViewsWithIds.put(com.zennetec.support.R.id.tv_clear_header, 4);
        sViewsWithIds.put(com.zennetec.support.R.id.change, 5);
        sViewsWithIds.put(com.zennetec.support.R.id.change_description, 6);
        sViewsWithIds.put(com.zennetec.support.R.id.target_description, 7);
    }

    // Non-zero while bindings still have to be executed.
    private long mDirtyFlags = -1L;

    public ChangeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChangeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third view argument is null, so the base class receives no view in that position for
        // this layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , null
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts every id and returns true without storing anything, so setting a variable never
     * marks this binding dirty.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

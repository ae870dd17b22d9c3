/*
 * Binds the cloud image cell layout, which has no variables or expressions, so binding only finds
 * its views and tracks a dirty flag. The public constructor maps the inflated tree into a
 * five-slot array whose indices come from sViewsWithIds. The private constructor hands those views
 * to the base class. invalidateAll schedules one rebind, and executeBindings answers it by
 * clearing the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

public class CloudImageCellBinding extends BaseCloudImageCellBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id; slot 0 is kept for the root, which is why numbering starts at 1.
        sViewsWithIds.put(R.id.cornerOfflineCloud, 1);
        sViewsWithIds.put(R.id.image_cell_constraint_layout, 2);
        sViewsWithIds.put(com.mappedin.sdk.R.id.title, 3);
        sViewsWithIds.put(R.id.now_image_view, 4);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public CloudImageCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CloudImageCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zennetec.mobilesky.ui.core.views.CornerOfflineCloudView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.zennetec.sdk.ui.views.NowImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[0]
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[3]
                );
        // Clears the tag mapBindings used to find the root view once the view has been captured.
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

/*
 * Binds the push-notification router screen, a FrameLayout root holding an included simple toolbar
 * and a progress view, with no variables of its own. Its only work is keeping the toolbar binding
 * in step. invalidateAll, hasPendingBindings and setLifecycleOwner forward to the toolbar, and
 * toolbar changes arrive through onFieldChange. executeBindings clears this binding's own flags
 * before running the toolbar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

public class PushNotifRouterBinding extends BasePushNotifRouterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The toolbar include is a direct child of the root in slot 0, and its binding fills slot
        // 1.
        sIncludes.setIncludes(0
            , new String[] {"toolbar_simple"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_notif_router_progress_view, 2);
    }
    private long mDirtyFlags = -1L;

    public PushNotifRouterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PushNotifRouterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is the toolbar binding observed through onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[0]
                , (com.zennetec.nowviews.ProgressView) bindings[2]
                , (ToolbarSimpleBinding) bindings[1]
                );
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; bit 0x1 comes from toolbar changes.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarSimpleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarSimpleBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Only field 0 of the toolbar binding marks this binding dirty; any other
                    // field returns false, so no rebind is requested for it.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression here reads the flags, so clearing them is enough before delegating to
            // the toolbar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
}

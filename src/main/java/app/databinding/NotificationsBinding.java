/*
 * Binds the notifications screen: a ConstraintLayout root containing an included simple toolbar, a
 * recycler view, a progress bar and an empty-state text. The theme model set on this binding is
 * forwarded to the toolbar binding during executeBindings. Invalidation, pending checks and the
 * lifecycle owner are passed through to the toolbar, so it updates along with its parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zennetec.support.R;

import app.theme.ThemeColors;

public class NotificationsBinding extends BaseNotificationsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include sits directly in the root (slot 0), and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0
            , new String[] {"toolbar_simple"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_simple});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.no_notifications_textview, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public NotificationsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NotificationsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.zennetec.sdk.mam.ui.views.TextView) bindings[4]
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (ToolbarSimpleBinding) bindings[1]
                );
        // The root is kept in a local field, since the base class receives only the inner views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; the 0x6 mask in executeBindings pairs it with
                // the model bit 0x2.
                mDirtyFlags = 0x4L;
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
        // A toolbar with pending bindings keeps this screen reporting pending work.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (124 == variableId) {
            setModel((ThemeColors) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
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
    /**
     * Reached when the toolbar binding, local field 0, reports a change; only field id 0 marks
     * this binding dirty and returns true, and other ids return false.
     */
    private boolean onToolbarChanged(ToolbarSimpleBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        ThemeColors model = mModel;
        // 0x6 is 0x4 | 0x2: for example, a plain setModel leaves 0x2, which passes the mask and
        // pushes the model, even a null one, to the toolbar.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarLayout.setModel(model);
        }
        // The toolbar's bindings run after its model is set, so the new model applies in the same
        // pass.
        executeBindingsOn(toolbarLayout);
    }
}
